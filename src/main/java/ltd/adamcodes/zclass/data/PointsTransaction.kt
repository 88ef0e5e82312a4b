/*
 * Serializable record of one points change; only id must be present when decoding, and the other
 * fields fall back to their defaults.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class PointsTransaction(
    val id: String,
    val amount: Int = 0,
    val reason: String = "",
    val description: String? = null,
    val created_at: String? = null
)
