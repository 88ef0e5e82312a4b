/*
 * Serializable material record with defaulted fields; isImage checks the MIME type first, then the
 * file key's extension.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class KbMaterial(
    val id: String,
    val title: String = "",
    val description: String = "",
    val kind: String = "note",
    val file_key: String? = null,
    val external_url: String? = null,
    val content_type: String? = null,
) {
    val isImage: Boolean
        get() {
            val ct = content_type?.lowercase().orEmpty()
            if (ct.startsWith("image/")) return true
            val k = file_key?.lowercase().orEmpty()
            return k.endsWith(".png") || k.endsWith(".jpg") || k.endsWith(".jpeg") || k.endsWith(".webp")
        }
}
