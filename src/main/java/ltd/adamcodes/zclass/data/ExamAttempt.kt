/*
 * Holds one exam attempt's state as a serializable value: timestamps as strings, current question
 * index, draft answers by key, and a background count.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * When decoding, only id must be present; any other missing field takes its default.
 */
@Serializable
data class ExamAttempt(
    val id: String,
    val exam_id: String = "",
    val started_at: String = "",
    val deadline_at: String? = null,
    val server_now: String = "",
    val current_index: Int = 0,
    val draft_answers: Map<String, String> = emptyMap(),
    val background_count: Int = 0,
    val submitted_at: String? = null,
)
