/*
 * Serializable password-reset reply carrying a message and a password string.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordResponse(
    val message: String = "",
    val password: String = ""
)
