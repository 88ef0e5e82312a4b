/*
 * Captures the arguments of a PickerField call and repeats that call when invoked with a composer,
 * so the field can be drawn again with the same texts, flags, modifier and change callback. Only
 * the composer is read from invoke's arguments; the second one is ignored.
 */
package app.ui;

import app.localization.LocaleStrings;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final String firstText;
    public final boolean flag;
    public final String secondText;
    public final LocaleStrings strings;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean secondFlag;
    public final String thirdText;
    public final String fourthText;
    public final Function1 onChange;
    /**
     * Caller's change flags; invoke sets bit 0 and passes the result after the composer.
     */
    public final int changed;

    public TextFieldLambda(String firstText, boolean flag, String secondText, LocaleStrings strings, androidx.compose.ui.Modifier modifier, boolean secondFlag, String thirdText, String fourthText, Function1 onChange, int changed) {
        this.firstText = firstText;
        this.flag = flag;
        this.secondText = secondText;
        this.strings = strings;
        this.modifier = modifier;
        this.secondFlag = secondFlag;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Argument order follows the constructor, except that changed is replaced by the adjusted
        // flags placed after the composer.
        JalaliCalendarKt.PickerField(this.firstText, this.flag, this.secondText, this.strings, this.modifier, this.secondFlag, this.thirdText, this.fourthText, this.onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
