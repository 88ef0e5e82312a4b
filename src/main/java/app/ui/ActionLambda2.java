/*
 * Stores the arguments for one of two Jalali calendar composables and calls it again when invoked
 * with a composer. The constructor used fixes variant: 0 calls MonthNavigator, 1 calls
 * NumberField. The shared fields source and callback hold different types per variant, and invoke
 * casts them back to match, so each must be read only under the variant that set it.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ActionLambda2 implements Function2 {
    public final int variant;
    public final int value;
    public final Object source;
    public final boolean flag;
    public final Function callback;
    public final int otherValue;

    /**
     * Variant 1 setup: otherValue is the caller's change flags, which invoke adjusts rather than
     * passing on as a plain argument.
     */
    public ActionLambda2(int value, IntRange range, boolean flag, Function1 callback, int otherValue) {
        this.variant = 1;
        this.value = value;
        this.source = range;
        this.flag = flag;
        this.callback = callback;
        this.otherValue = otherValue;
    }

    /**
     * Variant 0 setup: previous goes into source and next into callback, and extra is not stored.
     */
    public ActionLambda2(boolean flag, int value, int otherValue, Function0 previous, Function0 next, int extra) {
        this.variant = 0;
        this.flag = flag;
        this.value = value;
        this.otherValue = otherValue;
        this.source = previous;
        this.callback = next;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                // A fixed constant replaces stored flags here, so each call passes the same bits
                // whatever the caller had.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(27649);
                JalaliCalendarKt.MonthNavigator(this.flag, this.value, this.otherValue, (Function0) this.source, (Function0) this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                // Bit 0 is set on the stored flags before Compose updates them, and the incoming
                // changedArg is not read.
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.otherValue | 1);
                JalaliCalendarKt.NumberField(this.value, (IntRange) this.source, this.flag, (Function1) this.callback, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
