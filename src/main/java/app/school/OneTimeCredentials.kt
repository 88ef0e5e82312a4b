package app.school

/**
 * One-time login credentials, with optional parent account details and the
 * SMS delivery result.
 */
data class OneTimeCredentials(
    val title: String,
    val username: String,
    val password: String,
    val parentUsername: String? = null,
    val parentPassword: String? = null,
    val smsSent: Boolean = false,
    val smsError: String? = null,
)
