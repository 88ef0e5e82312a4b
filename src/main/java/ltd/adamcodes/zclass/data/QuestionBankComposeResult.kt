/*
 * Serializable result pairing question bank items with easy, medium and hard counts, all
 * defaulting to empty or zero.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class QuestionBankComposeResult(
    val items: List<QuestionBankItem> = emptyList(),
    val easy: Int = 0,
    val medium: Int = 0,
    val hard: Int = 0,
)
