package app.ui

/** JalaliCalendar's persianNumber, under the name its other callers use. */
fun toPersianNumber(n: Int): String = persianNumber(n)
