package app.ui

import java.time.format.DateTimeFormatter
import java.util.Locale

/** Date formats of the date fields. */
object DateFormats {
    /** An English date such as "Mar 20, 2024". */
    fun usDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)
}
