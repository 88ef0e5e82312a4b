/*
 * Holds one exam's details for kotlinx.serialization, along with nullable status flags, counts and
 * a nested submission that stay null when the input leaves them out.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ExamItem(
    val id: String,
    val class_id: String = "",
    val teacher_id: String = "",
    val title: String = "",
    val description: String? = null,
    val due_date: String? = null,
    val starts_at: String? = null,
    val time_limit_minutes: Int? = null,
    val max_score: String? = null,
    val is_published: Boolean = true,
    val created_at: String = "",
    val question_count: Int? = null,
    val submission: ExamSubmission? = null,
    val is_overdue: Boolean? = null,
    val is_open: Boolean? = null,
    val can_submit: Boolean? = null,
    val attempt_started_at: String? = null,
    val answered_count: Int? = null,
    val student_count: Int? = null,
    val needs_grade_count: Int? = null,
)
