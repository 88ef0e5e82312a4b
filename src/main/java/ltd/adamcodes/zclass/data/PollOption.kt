/*
 * Serializable poll choice whose fields other than id take defaults when missing from input.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class PollOption(
    val id: String,
    val label: String = "",
    val sort_order: Int = 0,
    val votes: Int = 0,
    val voters: List<PollVoter> = emptyList(),
)
