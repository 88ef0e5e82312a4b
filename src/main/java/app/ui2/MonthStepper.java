package app.ui2;

import android.icu.util.Calendar;
import app.localization.LocaleStrings;
import java.time.ZoneId;

/**
 * Steps the millisecond value in timeState one month back when mode is 0, and one month forward
 * for any other mode.
 */
public final class MonthStepper implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final LocaleStrings prefs;
    public final androidx.compose.runtime.MutableLongState timeState;
    public final androidx.compose.runtime.MutableState dateState;

    public MonthStepper(LocaleStrings localeStrings, androidx.compose.runtime.MutableLongState longHolder, androidx.compose.runtime.MutableState mutableState, int i) {
        this.mode = i;
        this.prefs = localeStrings;
        this.timeState = longHolder;
        this.dateState = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.dateState;
        LocaleStrings localeStrings = this.prefs;
        androidx.compose.runtime.MutableLongState longHolder = this.timeState;
        switch (this.mode) {
            case 0:
                ZoneId zoneId = CalendarKt.getTehranZone();
                long millis = longHolder.getLongValue();
                Calendar createCalendar = CalendarKt.createCalendar(localeStrings.isPersian());
                createCalendar.setTimeInMillis(millis);
                // Field 2 is Calendar.MONTH. add pins the day to the target month's length, so in
                // a Gregorian calendar January 31 steps to February 28 in a non-leap year.
                createCalendar.add(2, -1);
                longHolder.setLongValue(createCalendar.getTimeInMillis());
                // dateState is cleared after every step, in either direction.
                mutableState.setValue((Object) null);
                return unit;
            default:
                ZoneId zoneId2 = CalendarKt.getTehranZone();
                long millis2 = longHolder.getLongValue();
                Calendar createCalendar2 = CalendarKt.createCalendar(localeStrings.isPersian());
                createCalendar2.setTimeInMillis(millis2);
                createCalendar2.add(2, 1);
                longHolder.setLongValue(createCalendar2.getTimeInMillis());
                mutableState.setValue((Object) null);
                return unit;
        }
    }
}
