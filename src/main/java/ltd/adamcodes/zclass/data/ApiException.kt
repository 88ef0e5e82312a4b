/*
 * An IOException carrying a numeric status, an optional retry delay in seconds and an optional
 * code.
 */
package ltd.adamcodes.zclass.data

import java.io.IOException

class ApiException(
    message: String,
    val status: Int,
    val retryAfterSeconds: Long? = null,
    val code: String? = null,
) : IOException(message)
