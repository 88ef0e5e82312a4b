package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Calls ParentComponentsKt.drawCountBadge with the captured arguments. Both variants make the
 * identical call.
 */
public final class ParamLambda implements Function2 {
    public final int variant;
    public final int count;
    public final m0.q_2 modifier;
    public final boolean flag;
    public final int changed;
    public final int defaults;

    public ParamLambda(int count, m0.q_2 modifier, boolean flag, int changed, int defaults, int variant) {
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
                a0.p_2 composer = (a0.p_2) composerArg;
                // Only changed gets its low bit set. defaults is passed unchanged as the last
                // argument.
                int changedFlags = a0.d_2.c0(this.changed | 1);
                ParentComponentsKt.drawCountBadge(this.count, this.modifier, this.flag, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                a0.p_2 composer2 = (a0.p_2) composerArg;
                int changedFlags2 = a0.d_2.c0(this.changed | 1);
                ParentComponentsKt.drawCountBadge(this.count, this.modifier, this.flag, composer2, changedFlags2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
