/*
 * Describes one login session record for kotlinx.serialization, with defaults filling in any field
 * the payload leaves out.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id is required, so a payload that carries just id still decodes.
 */
@Serializable
data class AuthSession(
    val id: String,
    val client: String = "web",
    val form_factor: String = "unknown",
    val device_label: String = "",
    val last_seen_at: String = "",
    val current: Boolean = false,
    val ip: String? = null,
    val last_ip: String? = null,
    val ips: List<String> = emptyList()
)
