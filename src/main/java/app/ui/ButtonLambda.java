/*
 * Holds every argument of a DateTimePicker call and repeats that call when invoked with a
 * composer, so the picker can be drawn again with the same inputs. Only the stored changed value
 * feeds the flags, and the second invoke argument is ignored.
 */
package app.ui;

import app.localization.LocaleStrings;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final String firstText;
    public final LocaleStrings strings;
    public final boolean flag;
    public final String secondText;
    public final String thirdText;
    public final Function0 onClick;
    public final Function1 onChange;
    /**
     * Change flags captured from the original call; invoke sets bit 0 before passing them on.
     */
    public final int changed;

    public ButtonLambda(String firstText, LocaleStrings strings, boolean flag, String secondText, String thirdText, Function0 onClick, Function1 onChange, int changed) {
        this.firstText = firstText;
        this.strings = strings;
        this.flag = flag;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.onClick = onClick;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Setting bit 0 marks the call as forced, so DateTimePicker does not skip on the old flags
        // alone.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        JalaliCalendarKt.DateTimePicker(this.firstText, this.strings, this.flag, this.secondText, this.thirdText, this.onClick, this.onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
