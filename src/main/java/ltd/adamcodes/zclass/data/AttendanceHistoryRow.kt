/*
 * Serializable attendance record for one class on one day, holding a status plus optional slot,
 * lesson and note labels.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so rows missing fields still decode.
 */
@Serializable
data class AttendanceHistoryRow(
    val day: String = "",
    val class_id: String = "",
    val class_name: String? = null,
    val slot_id: String? = null,
    val slot_label: String? = null,
    val lesson_label: String? = null,
    val status: String = "",
    val note: String? = null
)
