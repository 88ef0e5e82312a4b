package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Steps a month/year pair: variant 0 steps back and any other variant steps forward. The month
 * stays within 1..12.
 */
public final class MonthStepper implements Function0 {
    public final int variant;
    public final a0.a0_2 month;
    public final a0.a0_2 year;

    public MonthStepper(a0.a0_2 month, a0.a0_2 year, int variant) {
        this.variant = variant;
        this.month = month;
        this.year = year;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        a0.a0_2 yearState = this.year;
        a0.a0_2 monthState = this.month;
        switch (this.variant) {
            case 0:
                String[] monthNames = JalaliCalendarKt.persianMonthNames;
                // Step back one month, rolling over into the previous year.
                if (monthState.e() == 1) {
                    // Year changes before month. Month 1 of 1400 steps back to month 12 of 1399,
                    // and month 12 of 1402 steps forward to month 1 of 1403.
                    yearState.h(yearState.e() - 1);
                    monthState.h(12);
                } else {
                    monthState.h(monthState.e() - 1);
                }
                return unit;
            default:
                String[] monthNames2 = JalaliCalendarKt.persianMonthNames;
                // Step forward one month, rolling over into the next year.
                if (monthState.e() == 12) {
                    yearState.h(yearState.e() + 1);
                    monthState.h(1);
                } else {
                    monthState.h(monthState.e() + 1);
                }
                return unit;
        }
    }
}
