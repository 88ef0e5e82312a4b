package app.ui

/** JalaliCalendar's persianNumber, under the name its other callers use. */
fun toPersianNumber(n: Int): String = persianNumber(n)

/** The text with its ASCII digits in Persian when [isPersian]. */
fun localizeDigits(text: String, isPersian: Boolean): String = if (isPersian) toPersianDigits(text) else text
