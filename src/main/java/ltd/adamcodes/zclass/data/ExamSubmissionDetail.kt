/*
 * Holds one student's exam submission with its answer rows, for kotlinx serialization.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when keys are missing.
 */
@Serializable
data class ExamSubmissionDetail(
    val id: String = "",
    val exam_id: String = "",
    val student_id: String = "",
    val status: String = "",
    val total_score: String? = null,
    val feedback: String? = null,
    val student: User? = null,
    val answers: List<ExamAnswerRow> = emptyList(),
    val background_count: Int = 0
)
