package app.textutil

/** Text helpers that SortComparator calls. */
object TextUtils {
    /** The whole text read as a decimal Int, or null when it is not one. */
    @JvmStatic
    fun parseIntOrNull(text: String): Int? = text.toIntOrNull()
}
