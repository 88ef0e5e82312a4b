/*
 * Phone code send result; missing fields take defaults, such as a 300-second expiry.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SendPhoneCodeResponse(
    val ok: Boolean = false,
    val phone: String = "",
    val expires_in_seconds: Long = 300,
    val resend_after_seconds: Long = 120,
)
