/*
 * Repeats a TimePicker call with the two stored values, the flag and the change callback when
 * invoked with a composer.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SettingsLambda implements Function2 {
    public final int firstValue;
    public final int secondValue;
    public final boolean flag;
    public final Function2 onChange;

    /**
     * extra is not stored, so invoke cannot use it.
     */
    public SettingsLambda(int firstValue, int secondValue, boolean flag, Function2 onChange, int extra) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // A fixed constant stands in for the flags; neither the caller's flags nor changedArg
        // reach TimePicker.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
        JalaliCalendarKt.TimePicker(this.firstValue, this.secondValue, this.flag, this.onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
