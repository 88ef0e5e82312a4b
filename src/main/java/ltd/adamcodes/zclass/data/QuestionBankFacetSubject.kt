/*
 * Serializable per-subject count record; only subject is required when decoding.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class QuestionBankFacetSubject(
    val subject: String,
    val subject_fa: String = "",
    val count: Int = 0
)
