/*
 * Serializable record of one report period, with every value, including max_score and
 * fill_deadline, kept as a string.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding input that lacks it fails, while other missing keys become
 * empty strings or null.
 */
@Serializable
data class ReportPeriod(
    val id: String,
    val title: String = "",
    val period_type: String = "",
    val academic_year: String? = null,
    val status: String = "",
    val max_score: String? = null,
    val fill_deadline: String? = null
)
