package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/// Model
@Serializable
data class ExamAnswerRow(
    val question_id : String = "",
    val answer_text: String? = null,
    val score: String? = null,
    val is_correct: Boolean? = null,
    val question_text: String? = null,
    val points: String? = null
)
