/*
 * Serializable optional integers per activity kind; each defaults to null when absent, so missing
 * stays distinct from zero.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SchoolActivityWindow(
    val homework: Int? = null,
    val exams: Int? = null,
    val announcements: Int? = null,
    val messages: Int? = null,
    val homework_submissions: Int? = null,
    val exam_submissions: Int? = null,
    val graded: Int? = null
)
