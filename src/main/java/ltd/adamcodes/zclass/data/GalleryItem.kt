/*
 * Describes one gallery entry as a serializable record; every property except id has a default, so
 * decoded input may omit it.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class GalleryItem(
    val id: String,
    val title: String = "",
    val caption: String = "",
    val media_type: String = "image",
    val file_key: String = "",
    val activity_type: String = "",
    val grade: String? = null,
    val event_date: String? = null,
    val class_name: String? = null,
    val created_at: String = ""
)
