/*
 * Serializable reading-progress reply; missing fields decode as null progress or zero points.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ProgressResponse(
    val progress: LibraryReadingProgress? = null,
    val points_awarded_now: Int = 0,
    val points_balance: Int = 0,
)
