/*
 * Stores the inputs of a drawCountBadge call and repeats it when invoked with a composer. Both
 * branches of invoke make the same call, so the variant number has no effect on what is drawn.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ParamLambda implements Function2 {
    public final int variant;
    public final int count;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean flag;
    /**
     * Captured change flags; bit 0 is set before they go to updateChangedFlags.
     */
    public final int changed;
    /**
     * Passed unchanged as the last argument, after the flags.
     */
    public final int defaults;

    public ParamLambda(int count, androidx.compose.ui.Modifier modifier, boolean flag, int changed, int defaults, int variant) {
        this.variant = variant;
        this.count = count;
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // The incoming changedArg is not read; flags come only from the stored value.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ParentComponentsKt.drawCountBadge(this.count, this.modifier, this.flag, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ParentComponentsKt.drawCountBadge(this.count, this.modifier, this.flag, composer2, changedFlags2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
