/*
 * Holds a password reset outcome: the new password, an optional username and SMS delivery status.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * When decoding, only password must be present; the other fields take their defaults.
 */
@Serializable
data class PasswordResetResult(
    val message: String = "",
    val password: String,
    val username: String? = null,
    val sms_sent: Boolean = false,
    val sms_error: String? = null,
)
