/*
 * Serializable holder of AuthSession entries; a missing sessions field decodes as an empty list.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthSessionList(
    val sessions: List<AuthSession> = emptyList(),
)
