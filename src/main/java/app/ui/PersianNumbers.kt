package app.ui

/** The text with its ASCII digits in Persian when [isPersian]. */
fun localizeDigits(text: String, isPersian: Boolean): String = if (isPersian) toPersianDigits(text) else text
