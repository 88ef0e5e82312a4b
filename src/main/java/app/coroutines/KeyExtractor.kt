/*
 * Maps one input value to a key or derived value, using the integer kind fixed at construction to
 * choose the rule. Most kinds cast the argument to a data type and return its id, name, timestamp
 * or a joined string, so each caller can reuse one function class for many selectors. Kind 18
 * rewrites a regex match that holds a date, kind 0 does a safe cast used by Dispatcher.KEY, and
 * kinds 16 and 19 ignore the input.
 */
package app.coroutines

import app.ui.form.Country as CountryCode
import app.ui.formatDate as formatJalaliDate
import app.util.StringKeys
import ltd.adamcodes.zclass.data.AcademicTerm
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.PointsTransaction
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.FeeInvoice
import ltd.adamcodes.zclass.data.FeeCheque
import ltd.adamcodes.zclass.data.AttendanceHistoryRow
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.DailyAttendanceMark as StudentRecord
import ltd.adamcodes.zclass.data.User
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher as Dispatcher

class KeyExtractor(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Casts are unchecked except for kind 0, so a wrong argument type throws ClassCastException;
     * unlisted kinds expect a String.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> p1 as? Dispatcher
        18 -> {
            val m = p1 as MatchResult
            // Groups 1 to 3 are read as year, month and day, and each is parsed only if the
            // previous one parsed.
            val y = m.groupValues[1].toIntOrNull()
            val mm = if (y != null) m.groupValues[2].toIntOrNull() else null
            val dd = if (mm != null) m.groupValues[3].toIntOrNull() else null
            // Years below 1600 or any non-numeric group leave the matched text unchanged.
            if (y != null && mm != null && dd != null && y >= 1600) {
                // Invalid calendar values such as month 2, day 30 make LocalDate.of throw,
                // runCatching turns that into null, and the original match text is returned.
                val date = runCatching { LocalDate.of(y, mm, dd) }.getOrNull()
                if (date == null) m.value else formatJalaliDate(date.toString(), true)
            } else m.value
        }
        19 -> Unit
        17, 22, 23, 26 -> (p1 as User).id
        5, 6, 7 -> (p1 as User).id
        27 -> (p1 as SchoolClass).id
        24, 25 -> (p1 as SchoolClass).id
        3 -> (p1 as SchoolClass).id
        1 -> (p1 as FeeInvoice).id
        4 -> (p1 as FeeCheque).id
        2 -> (p1 as FeePlan).id
        20 -> (p1 as AcademicTerm).name
        21 -> p1 as String
        28 -> (p1 as AcademicYear).id
        15 -> p1 as Int
        8 -> (p1 as PointsTransaction).created_at
        9 -> (p1 as PointsTransaction).id
        10 -> (p1 as PointsTransaction).created_at
        11 -> (p1 as PointsTransaction).id
        12 -> {
            val r = p1 as AttendanceHistoryRow
            // A null slot_id becomes an empty string, so rows without a slot still produce a key.
            StringKeys.join(r.day, r.class_id, r.slot_id ?: "")
        }
        13 -> (p1 as StudentRecord).student_id
        14 -> {
            val cc = p1 as CountryCode
            // The key is the ISO code and dial code concatenated with no separator.
            cc.iso + cc.dial
        }
        16 -> Unit
        else -> p1 as String
    }
}
