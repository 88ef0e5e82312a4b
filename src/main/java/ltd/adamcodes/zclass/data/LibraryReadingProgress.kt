/*
 * Serializable record of progress through a library book: the current page defaults to 1, and the
 * other figures may be null.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class LibraryReadingProgress(
    val current_page: Int = 1,
    val page_count: Int? = null,
    val percent_complete: Int? = null,
    val points_earned: Int? = null
)
