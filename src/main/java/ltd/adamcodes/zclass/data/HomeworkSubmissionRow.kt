/*
 * Holds one student's homework submission as a serializable row, with defaults so absent fields
 * still decode.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * The snake_case property names are the serialized keys, so renaming one changes the field it
 * reads.
 */
@Serializable
data class HomeworkSubmissionRow(
    val id: String = "",
    val homework_id: String = "",
    val student_id: String = "",
    val content: String? = null,
    val attachment_key: String? = null,
    val attachment_name: String? = null,
    val score: String? = null,
    val feedback: String? = null,
    val status: String = "",
    val submitted_at: String? = null,
    val student: User? = null,
    val annotated_key: String? = null,
    val annotated_name: String? = null
) {
    /**
     * Exact, case-sensitive match on four statuses, so "Graded" or any other status returns false.
     */
    fun isReviewed(): Boolean = status == "graded" || status == "checked" || status == "accepted" || status == "rejected"
}
