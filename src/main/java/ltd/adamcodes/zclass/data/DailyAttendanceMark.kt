/*
 * Serializable attendance entry for one student; every field except student_id may be absent when
 * decoding.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class DailyAttendanceMark(
    val student_id: String,
    val first_name: String = "",
    val last_name: String = "",
    val status: String? = null,
    val note: String? = null
) {
    /**
     * Drops blank parts, so an empty last name leaves no trailing space.
     */
    val name: String get() = listOf(first_name, last_name).filter { it.isNotBlank() }.joinToString(" ")
}
