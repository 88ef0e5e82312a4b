/*
 * Serializable lesson slot record; defaults let it decode with missing keys, leaving the times
 * null.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class AttendanceLesson(
    val slot_id: String = "",
    val lesson_label: String = "",
    val slot_label: String = "",
    val start_time: String? = null,
    val end_time: String? = null,
)
