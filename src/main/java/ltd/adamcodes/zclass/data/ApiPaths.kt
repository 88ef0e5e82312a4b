package ltd.adamcodes.zclass.data

fun apiRelativePath(baseUrl: String, url: a5.p_2): String {
    val normalizedBase = baseUrl.trimEnd('/')
    val baseBuilder = a5.o()
    baseBuilder.e(normalizedBase, null)
    val basePath = baseBuilder.c().b().trimEnd('/')
    var path = url.b()
    if (basePath.isNotEmpty()) {
        // Strips only at a segment boundary, so a base of /api leaves /apiv2 untouched.
        if (path == basePath || path.startsWith("$basePath/")) {
            path = path.removePrefix(basePath)
            if (path.isBlank()) path = "/"
        }
    }
    if (!path.startsWith("/")) path = "/$path"
    val query = url.d()
    return if (query.isNullOrEmpty()) path else "$path?$query"
}
