/*
 * Serializable revoke result; when a field is absent, decoding gives ok true and current false.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthSessionRevoke(
    val ok: Boolean = true,
    val current: Boolean = false,
)
