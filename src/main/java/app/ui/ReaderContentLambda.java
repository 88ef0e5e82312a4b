/*
 * Replays one of two composables with arguments captured at construction: variant 0 calls
 * DatePickerGrid and variant 1 calls ArrowRightIconCache.content. The fields first, second and
 * third hold different types per variant and are cast back in invoke, and firstNumber and
 * secondNumber also change role between variants.
 */
package app.ui;

import ltd.adamcodes.zclass.data.QuestionPack;

import app.localization.LocaleStrings;

import app.theme.ThemeColors;

import app.icons.ArrowRightIconCache;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderContentLambda implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final int firstNumber;
    public final int secondNumber;

    /**
     * Variant 0 stores first and second as kotlin.Triple and third as a Function1. The final argument is
     * not stored.
     */
    public ReaderContentLambda(boolean flag, int firstNumber, int secondNumber, kotlin.Triple first, kotlin.Triple second, Function1 third, int extra) {
        this.variant = 0;
        this.flag = flag;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Variant 1: firstNumber serves as the change flags, and secondNumber is passed after them as
     * the last argument.
     */
    public ReaderContentLambda(QuestionPack questionPack, LocaleStrings localeStrings, ThemeColors themeColors, boolean flag, int firstNumber, int secondNumber) {
        this.variant = 1;
        this.first = questionPack;
        this.second = localeStrings;
        this.third = themeColors;
        this.flag = flag;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // Variant 0 passes firstNumber and secondNumber as ordinary arguments and uses a
                // fixed flags constant instead of stored flags.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(196609);
                JalaliCalendarKt.DatePickerGrid(this.flag, this.firstNumber, this.secondNumber, (kotlin.Triple) this.first, (kotlin.Triple) this.second, (Function1) this.third, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                // Bit 0 is set on firstNumber before updateChangedFlags; the second invoke
                // argument is not read in either branch.
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1);
                ArrowRightIconCache.content((QuestionPack) this.first, (LocaleStrings) this.second, (ThemeColors) this.third, this.flag, composer2, changedFlags2, this.secondNumber);
                return Unit.INSTANCE;
        }
    }
}
