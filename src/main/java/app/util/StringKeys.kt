package app.util

/** Joins the parts of a list item's key (KeyExtractor kind 12: day, class and slot of a schedule row). */
object StringKeys {
    fun join(vararg parts: String): String = parts.joinToString("|")
}
