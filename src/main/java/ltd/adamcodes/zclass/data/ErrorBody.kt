/*
 * Serializable error payload whose three fields all default to null when absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ErrorBody(
    val error: String? = null,
    val code: String? = null,
    val retry_after_seconds: Long? = null,
)
