/*
 * Serializable result holding a count of created records, defaulting to zero.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
internal data class FeeAssignResult(
    val created: Int = 0,
)
