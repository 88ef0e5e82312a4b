/*
 * Serializable subject record where only id is required; each other field falls back to a blank
 * string, zero or null when absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SubjectEntry(
    val id: String,
    val period_id: String = "",
    val class_id: String = "",
    val subject_name: String = "",
    val class_name: String = "",
    val class_grade: String? = null,
    val status: String = "",
    val student_count: Int = 0,
    val filled_count: Int = 0
)
