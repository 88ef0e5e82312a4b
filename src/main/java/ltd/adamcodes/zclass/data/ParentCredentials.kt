package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Login credentials for a parent account.
 */
@Serializable
data class ParentCredentials(
    val parent: User,
    val username: String,
    val password: String,
)
