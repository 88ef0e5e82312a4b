/*
 * Serializable login reply with token, user and a WebAuthn flag that defaults to false when
 * absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    val user: User,
    val webauthn_required: Boolean = false
)
