/*
 * Calls BalanceSummaryKt.showBalanceSummary with the two captured long values when invoked with a
 * Composer and an int.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.BalanceSummaryKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RangeLambda implements Function2 {
    public final long field;
    public final long field2;

    /**
     * changed is not kept; each call passes updateChangedFlags(1) instead.
     */
    public RangeLambda(long x, long y, int changed) {
        this.field = x;
        this.field2 = y;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        BalanceSummaryKt.showBalanceSummary(field, field2, composer, updatedChangedFlags);
        return Unit.INSTANCE;
    }
}
