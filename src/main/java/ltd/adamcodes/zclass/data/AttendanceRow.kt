/*
 * Serializable attendance row for one student; only student_id must be present when decoding.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class AttendanceRow(
    val student_id: String,
    val first_name: String = "",
    val last_name: String = "",
    val present: Boolean = false,
) {
    /**
     * Blank parts are dropped, so a lone name has no stray space and two blank names give "".
     */
    val name: String get() = listOf(first_name, last_name).filter { it.isNotBlank() }.joinToString(" ")
}
