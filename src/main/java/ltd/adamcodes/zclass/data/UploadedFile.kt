/*
 * Serializable file record with a required key and optional name, content type and size.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class UploadedFile(
    val key: String,
    val name: String? = null,
    val content_type: String? = null,
    val size: Long? = null,
)
