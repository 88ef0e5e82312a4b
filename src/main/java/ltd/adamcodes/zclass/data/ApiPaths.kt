/*
 * Strips the base URL's path from a request's encoded path at a segment boundary and reattaches
 * the query, always giving a leading-slash relative path.
 */
package ltd.adamcodes.zclass.data

fun apiRelativePath(baseUrl: String, url: okhttp3.HttpUrl): String {
    val normalizedBase = baseUrl.trimEnd('/')
    val baseBuilder = with(okhttp3.HttpUrl) { normalizedBase.toHttpUrl() }.newBuilder()
    val basePath = baseBuilder.build().encodedPath.trimEnd('/')
    var path = url.encodedPath
    if (basePath.isNotEmpty()) {
        // Matching whole segments keeps base /api from trimming /apiv2, and an exact match becomes
        // "/".
        if (path == basePath || path.startsWith("$basePath/")) {
            path = path.removePrefix(basePath)
            if (path.isBlank()) path = "/"
        }
    }
    if (!path.startsWith("/")) path = "/$path"
    val query = url.encodedQuery
    return if (query.isNullOrEmpty()) path else "$path?$query"
}
