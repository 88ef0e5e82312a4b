package app.ui

/** Only ASCII 0–9 are mapped, as in JalaliCalendar's persianNumber. */
fun toPersianNumber(n: Int): String =
    n.toString().map { c -> if (c in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[c - '0'] else c }.joinToString("")

/** The text with its ASCII digits in Persian when [isPersian]. */
fun localizeDigits(text: String, isPersian: Boolean): String =
    if (isPersian) text.map { c -> if (c in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[c - '0'] else c }.joinToString("") else text
