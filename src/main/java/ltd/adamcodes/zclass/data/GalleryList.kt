/*
 * A serializable page of gallery items, where missing fields decode as the defaults.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class GalleryList(
    val items: List<GalleryItem> = emptyList(),
    val page: Int = 1,
    val total: Int = 0,
)
