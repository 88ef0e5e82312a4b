package app.util

import app.ui.toPersianNumber

/** An ISO date or date-time as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", in Persian digits when asked; blank for null. */
fun formatDateOrTime(value: String?, isPersian: Boolean): String {
    val text = value?.trim().orEmpty()
    if (text.length < 10) return text
    val time = text.substringAfter('T', "").take(5)
    val shown = if (time.length == 5) text.take(10) + " " + time else text.take(10)
    return if (isPersian) shown.map { if (it in '0'..'9') toPersianNumber(it - '0') else it.toString() }.joinToString("") else shown
}
