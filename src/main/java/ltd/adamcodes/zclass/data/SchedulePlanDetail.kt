/*
 * Pairs a SchedulePlan with its entries, which decode as an empty list when absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SchedulePlanDetail(
    val plan: SchedulePlan,
    val entries: List<SchedulePlanEntry> = emptyList(),
)
