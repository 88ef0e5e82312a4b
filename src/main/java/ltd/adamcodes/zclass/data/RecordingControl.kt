/*
 * Serializable recording state; when fields are absent, the status defaults to "none" and active
 * to false.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class RecordingControl(
    val recording_status: String = "none",
    val active: Boolean = false,
)
