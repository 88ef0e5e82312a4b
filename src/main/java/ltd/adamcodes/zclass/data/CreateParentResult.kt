/*
 * Serializable record pairing a User with a username and password; if the SMS fields are absent on
 * decoding, it counts as unsent with no error.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class CreateParentResult(
    val parent: User,
    val username: String,
    val password: String,
    val sms_sent: Boolean = false,
    val sms_error: String? = null,
)
