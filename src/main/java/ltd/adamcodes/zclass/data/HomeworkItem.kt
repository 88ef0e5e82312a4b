/*
 * Holds one homework assignment for kotlinx serialization; every property except id has a default,
 * so decoding accepts input that lacks those keys.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * When absent, is_overdue and can_submit decode as null, while is_published becomes true.
 */
@Serializable
data class HomeworkItem(
    val id: String,
    val class_id: String = "",
    val teacher_id: String = "",
    val title: String = "",
    val description: String? = null,
    val due_date: String? = null,
    val max_score: String? = null,
    val attachment_key: String? = null,
    val attachment_name: String? = null,
    val class_name: String? = null,
    val is_published: Boolean = true,
    val created_at: String = "",
    val submission: HomeworkSubmission? = null,
    val is_overdue: Boolean? = null,
    val can_submit: Boolean? = null
)
