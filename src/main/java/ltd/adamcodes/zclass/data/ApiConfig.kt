/*
 * Keeps the API base URLs and chooses a base from a production flag, or a web origin from an API
 * base.
 */
package ltd.adamcodes.zclass.data

object ApiConfig {
    const val PRODUCTION_API_URL: String = "https://api.app.example/api/v1"
    const val STAGING_API_URL: String = "https://api.app.example/api/v1"
    const val API_URL: String = "https://api.app.example/api/v1"

    fun apiUrl(production: Boolean): String =
        if (production) PRODUCTION_API_URL else STAGING_API_URL

    /** Web origin for links; currently the same for every API base. */
    fun webOrigin(apiBase: String): String =
        when (apiBase.trimEnd('/')) {
            // Trailing slashes are trimmed before matching the production base.
            PRODUCTION_API_URL -> "https://web.app.example"
            else -> "https://web.app.example"
        }
}
