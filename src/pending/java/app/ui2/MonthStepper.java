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
    public final a0.b0_2 timeState;
    public final a0.W_2 dateState;

    public MonthStepper(LocaleStrings localeStrings, a0.b0_2 longHolder, a0.W_2 mutableState, int i) {
        this.mode = i;
        this.prefs = localeStrings;
        this.timeState = longHolder;
        this.dateState = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        a0.W_2 mutableState = this.dateState;
        LocaleStrings localeStrings = this.prefs;
        a0.b0_2 longHolder = this.timeState;
        switch (this.mode) {
            case 0:
                ZoneId zoneId = CalendarKt.tehranZone;
                long millis = longHolder.e();
                Calendar createCalendar = CalendarKt.createCalendar(localeStrings.isPersian());
                createCalendar.setTimeInMillis(millis);
                // Field 2 is Calendar.MONTH. add pins the day to the target month's length, so in
                // a Gregorian calendar January 31 steps to February 28 in a non-leap year.
                createCalendar.add(2, -1);
                longHolder.h(createCalendar.getTimeInMillis());
                // dateState is cleared after every step, in either direction.
                mutableState.setValue((Object) null);
                return unit;
            default:
                ZoneId zoneId2 = CalendarKt.tehranZone;
                long millis2 = longHolder.e();
                Calendar createCalendar2 = CalendarKt.createCalendar(localeStrings.isPersian());
                createCalendar2.setTimeInMillis(millis2);
                createCalendar2.add(2, 1);
                longHolder.h(createCalendar2.getTimeInMillis());
                mutableState.setValue((Object) null);
                return unit;
        }
    }
}
