/*
 * Holds one exam and its questions as a kotlinx-serializable value whose defaults let decoding
 * succeed when most fields are absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails without it; a missing is_published becomes true and
 * missing questions an empty list.
 */
@Serializable
data class ExamDetail(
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
    val questions: List<ExamQuestion> = emptyList()
)
