/*
 * Serializable exam submission record; every field but id has a default, so decoding accepts
 * missing keys.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ExamSubmission(
    val id: String,
    val exam_id: String = "",
    val student_id: String = "",
    val status: String = "",
    val total_score: String? = null,
    val feedback: String? = null,
    val background_count: Int = 0,
)
