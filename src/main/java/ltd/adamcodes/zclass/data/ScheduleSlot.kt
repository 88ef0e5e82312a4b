/*
 * Serializable schedule slot with a label, optional start and end times, and a sort position.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleSlot(
    val id: String,
    val label: String = "",
    val start_time: String? = null,
    val end_time: String? = null,
    val sort_order: Int = 0,
) {
    /**
     * Recomputed on each read; with no backing field, it is left out of serialization.
     */
    val sessionClock: String get() = sessionClockRange(start_time, end_time)
}
