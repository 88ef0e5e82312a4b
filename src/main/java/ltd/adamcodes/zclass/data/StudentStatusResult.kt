/*
 * Serializable student status record; if status_changed_at or status_change_reason is absent on
 * decoding, it falls back to an empty string or null.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class StudentStatusResult(
    val student_id: String,
    val student_status: String,
    val is_active: Boolean,
    val status_changed_at: String = "",
    val status_change_reason: String? = null,
)
