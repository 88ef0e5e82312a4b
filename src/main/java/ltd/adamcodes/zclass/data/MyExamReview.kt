/*
 * Serializable list of exam answer rows, empty when the field is absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class MyExamReview(
    val answers: List<ExamAnswerRow> = emptyList()
)
