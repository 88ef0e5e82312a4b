/*
 * Serializable recording availability; missing fields decode as unavailable, with null status and
 * null expiry.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class RecordingInfo(
    val available: Boolean = false,
    val status: String? = null,
    val expires_at: String? = null,
)
