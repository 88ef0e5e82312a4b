/*
 * Serializable fee plan record; every field except id falls back to its default when absent from
 * input.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class FeePlan(
    val id: String,
    val title: String = "",
    val amount: Long = 0,
    val grade: String? = null,
    val is_active: Boolean = true
)
