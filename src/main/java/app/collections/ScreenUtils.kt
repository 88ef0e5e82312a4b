package app.collections

import app.ui.form.toEnglishDigits

/** Helpers that the screens' forms share. */
object ScreenUtils {
    /** The digits of [text], Persian or Latin, as a number; 0 when it has none. */
    fun parseLongDigits(text: String): Long = toEnglishDigits(text).toLongOrNull() ?: 0L
}
