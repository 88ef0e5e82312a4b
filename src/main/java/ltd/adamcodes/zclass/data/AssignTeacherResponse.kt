/*
 * Serializable result pairing the assigned teacher's User record with a password string.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class AssignTeacherResponse(val teacher: User, val password: String)
