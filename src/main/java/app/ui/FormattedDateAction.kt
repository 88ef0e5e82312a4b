/*
 * Turns the year, month and day states into an ISO date string, first mapping them through
 * persianToGregorian when convertDate is set, optionally appends hour and minute, and passes the
 * result to onResult.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import java.time.LocalDate
import java.util.Locale

class FormattedDateAction(
    private val convertDate: Boolean,
    private val onResult: (String) -> Unit,
    private val includeTime: Boolean,
    private val yearState: MutableIntState,
    private val monthState: MutableIntState,
    private val dayState: MutableIntState,
    private val hourState: MutableIntState,
    private val minuteState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        persianMonthNames
        val y = yearState.intValue
        val mo = monthState.intValue
        val d = dayState.intValue
        var dateStr = if (!convertDate) {
            // LocalDate.of throws if the day does not exist in that month.
            LocalDate.of(y, mo, d).toString()
        } else {
            val (gy, gm, gd) = persianToGregorian(y, mo, d)
            LocalDate.of(gy, gm, gd).toString()
        }
        if (includeTime) {
            val h = hourState.intValue
            val mi = minuteState.intValue
            // Hour and minute are clamped, not checked: hour 7 and minute 65 give
            // "2024-03-05T07:59".
            dateStr = String.format(Locale.ROOT, "%sT%02d:%02d", dateStr, h.coerceIn(0, 23), mi.coerceIn(0, 59))
        }
        onResult(dateStr)
    }
}
