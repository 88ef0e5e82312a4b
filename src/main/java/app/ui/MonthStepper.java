/*
 * Click action that moves a month and year pair, held in two MutableIntStates, one step back
 * (variant 0) or forward (any other variant). The month is treated as 1 to 12, and passing either
 * end wraps it and changes the year too.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class MonthStepper implements Function0 {
    public final int variant;
    public final androidx.compose.runtime.MutableIntState month;
    public final androidx.compose.runtime.MutableIntState year;

    public MonthStepper(androidx.compose.runtime.MutableIntState month, androidx.compose.runtime.MutableIntState year, int variant) {
        this.variant = variant;
        this.month = month;
        this.year = year;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableIntState yearState = this.year;
        androidx.compose.runtime.MutableIntState monthState = this.month;
        switch (this.variant) {
            case 0:
                String[] monthNames = JalaliCalendarKt.getPersianMonthNames();
                // Step back one month, rolling over into the previous year.
                if (monthState.getIntValue() == 1) {
                    // Example: month 1 of year 10 becomes month 12 of year 9. Values outside 1 to
                    // 12 are not clamped, so month 0 becomes -1.
                    yearState.setIntValue(yearState.getIntValue() - 1);
                    monthState.setIntValue(12);
                } else {
                    monthState.setIntValue(monthState.getIntValue() - 1);
                }
                return unit;
            default:
                String[] monthNames2 = JalaliCalendarKt.getPersianMonthNames();
                // Step forward one month, rolling over into the next year.
                if (monthState.getIntValue() == 12) {
                    // Example: month 12 of year 10 becomes month 1 of year 11; in both directions
                    // the year is written before the month.
                    yearState.setIntValue(yearState.getIntValue() + 1);
                    monthState.setIntValue(1);
                } else {
                    monthState.setIntValue(monthState.getIntValue() + 1);
                }
                return unit;
        }
    }
}
