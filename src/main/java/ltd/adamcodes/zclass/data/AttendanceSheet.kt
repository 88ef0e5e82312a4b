/*
 * Serializable record of one session's attendance: present and absent totals plus a row per
 * student.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class AttendanceSheet(
    val session_id: String = "",
    val present_count: Int = 0,
    val absent_count: Int = 0,
    val students: List<AttendanceRow> = emptyList()
)
