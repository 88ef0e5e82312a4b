/*
 * Stores the arguments of one of three composable calls and replays that call when invoked with a
 * Composer and an Integer. Each constructor fixes kind to 0, 1 or 2 and spreads its arguments over
 * the shared fields first, second and third, whose meaning depends on kind. invoke switches on
 * kind, casts each field back to the type that constructor stored, and passes the call on. The
 * trailing int constructor parameters are not stored.
 */
package app.ui2;

import app.errors.ChequeCardKt;
import app.icons.ArrowRightIconCache;
import app.localization.LocaleStrings;
import app.screens.ScreenComponentsKt;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.FeeCheque;

public final class ActionComposable implements Function2 {

    /**
     * Only the constructors set kind, to 0, 1 or 2: 0 replays the cheque card, 1 the info row, and
     * any other value reaches the text option in the default branch.
     */
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Function0 action;

    /**
     * Kind 2 layout: first holds the label, second the modifier and third the theme colours. The
     * default branch's casts depend on this exact order.
     */
    public ActionComposable(final String s, final boolean b, final ThemeColors themeColors, final androidx.compose.ui.Modifier modifier, final Function0 action, final int n) {
        this.kind = 2;
        this.first = s;
        this.flag = b;
        this.third = themeColors;
        this.second = modifier;
        this.action = action;
    }

    public ActionComposable(String label, String value, boolean showDivider, LocaleStrings copyLabel, Function0 onCopySuccess, int flags) {
        this.kind = 1;
        this.first = label;
        this.second = value;
        this.flag = showDivider;
        this.third = copyLabel;
        this.action = onCopySuccess;
    }

    /**
     * Kind 0 keeps the strings in third, as kind 1 does, but second holds a Function0 instead of a
     * String, so the casts in each branch must match their own constructor.
     */
    public ActionComposable(FeeCheque cheque, LocaleStrings localeStrings, boolean b, Function0 onAction,
                            Function0 composable, int i) {
        this.kind = 0;
        this.first = cheque;
        this.third = localeStrings;
        this.flag = b;
        this.action = onAction;
        this.second = composable;
    }

    @Override
    public final Object invoke(Object in, Object in_2) {
        switch (this.kind) {
            case 0:
                // The second argument is unboxed only as an Integer, which throws
                // ClassCastException for any other type, and its value is then dropped.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) in;
                ((Integer) in_2).intValue();
                Function0 function2 = this.action;
                // Every branch passes the same fixed value through updateChangedFlags, so the
                // flags the caller supplies never reach the replayed call.
                ChequeCardKt.showChequeCard(
                        (FeeCheque) this.first, (LocaleStrings) this.third, this.flag,
                        function2, (Function0) this.second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) in;
                ((Integer) in_2).intValue();
                ScreenComponentsKt.InfoRow(
                        (String) this.first, (String) this.second, this.flag,
                        (LocaleStrings) this.third, this.action, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) in;
                ((Integer) in_2).intValue();
                Function0 function20 = this.action;
                ArrowRightIconCache.TextOption(
                        (String) this.first, this.flag, (ThemeColors) this.third,
                        (androidx.compose.ui.Modifier) this.second, function20, composer5, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
