package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// Every capability flag is nullable and defaults to null when absent.
@Serializable
data class SessionCapabilities(
    val mic: Boolean? = null,
    val camera: Boolean? = null,
    val whiteboard: Boolean? = null,
    val slides: Boolean? = null,
    val chat: Boolean? = null,
    val raise_hand: Boolean? = null,
    val virtual_tables: Boolean? = null,
    val guest_links: Boolean? = null,
    val message_absent: Boolean? = null,
    val bandwidth: Boolean? = null,
    val recording: Boolean? = null,
    val pointer: Boolean? = null,
)
