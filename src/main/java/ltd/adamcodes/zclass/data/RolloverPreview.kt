/*
 * Serializable rollover summary: a confirmation hash and counts, each defaulting to empty or zero.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class RolloverPreview(
    val confirmation_hash: String = "",
    val total: Int = 0,
    val promoted: Int = 0,
    val graduated: Int = 0,
    val manual: Int = 0
)
