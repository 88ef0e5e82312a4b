package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/** 题库筛选项统计 */
@Serializable
data class QuestionBankFacets(
    val subjects: List<QuestionBankFacetSubject> = emptyList(),
    val grades: List<List<kotlinx.serialization.json.JsonElement>> = emptyList(),
    val difficulties: List<List<kotlinx.serialization.json.JsonElement>> = emptyList(),
    val iq_count: Int = 0,
    val network_count: Int = 0,
    val mine_count: Int = 0,
    val total: Int = 0,
)
