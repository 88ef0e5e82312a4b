/*
 * Serializable per-subject result in which every field has a default, so missing keys still decode
 * and max_score falls back to 20.0.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SubjectScore(
    val subject_name: String = "",
    val teacher_name: String = "",
    val score: Double? = null,
    val max_score: Double = 20.0,
    val remarks: String? = null
)
