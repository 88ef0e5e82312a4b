/*
 * Serializable data holder with an ok flag, a hint string and two second counts.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding still succeeds when a key is absent.
 */
@Serializable
data class ConsentCodeChallenge(
    val ok: Boolean = true,
    val phone_hint: String = "",
    val expires_in_seconds: Long = 0,
    val resend_after_seconds: Long = 0,
)
