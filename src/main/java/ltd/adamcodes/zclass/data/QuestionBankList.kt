/*
 * A serializable page of question bank items, where absent fields take defaults, such as limit 20.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class QuestionBankList(
    val items: List<QuestionBankItem> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val limit: Int = 20,
)
