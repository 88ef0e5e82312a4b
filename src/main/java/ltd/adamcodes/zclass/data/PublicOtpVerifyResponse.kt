/*
 * Serializable OTP verification reply; only token is required, and ok defaults to true.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
internal data class PublicOtpVerifyResponse(
    val ok: Boolean = true,
    val phone: String = "",
    val token: String,
)
