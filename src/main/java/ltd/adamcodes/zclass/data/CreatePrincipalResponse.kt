/*
 * Serializable result pairing a newly created principal with its password.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class CreatePrincipalResponse(val principal: User, val password: String)
