/*
 * Decoded join reply carrying the LiveKit token, server URL, room name, session, and optional
 * table and capability data.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * JSON keys with defaults may be omitted; the other keys must be present when decoding.
 */
@Serializable
data class JoinResponse(
    val token: String,
    val livekit_url: String,
    val room_name: String,
    val role: String = "",
    val can_publish: Boolean = false,
    val session: OnlineClassSession,
    val table_index: Int? = null,
    val table_mode: String? = null,
    val tables: VirtualTablesView? = null,
    val capabilities: SessionCapabilities? = null,
)
