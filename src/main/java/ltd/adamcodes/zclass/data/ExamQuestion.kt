/*
 * Holds one exam question as serializable data.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so decoding requires it; all other fields may be absent from the input.
 */
@Serializable
data class ExamQuestion(
    val id: String, val exam_id: String = "", val question_text: String = "",
    val question_type: String = "text", val options: List<String>? = null,
    val sort_order: Int = 0, val points: String? = null, val image_key: String? = null,
    val correct_answer: String? = null
)
