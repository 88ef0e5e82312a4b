/*
 * Serializable school schedule: slots per day, defaulting to four, and a list of active day
 * numbers.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleConfig(
    val school_id: String = "",
    val slots_per_day: Int = 4,
    val active_days: List<Int> = emptyList()
)
