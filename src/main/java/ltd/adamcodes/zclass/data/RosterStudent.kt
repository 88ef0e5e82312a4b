/*
 * Serializable roster row holding a score out of max_score, default 20.0.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class RosterStudent(
    val student_id: String,
    val first_name: String = "",
    val last_name: String = "",
    val score: Double? = null,
    val max_score: Double = 20.0,
    val remarks: String? = null
) {
    /**
     * Blank parts are dropped, so no stray spaces appear.
     */
    val name: String get() = listOf(first_name, last_name).filter { it.isNotBlank() }.joinToString(" ")
}
