/*
 * Replays a renderLabeledValue call with the stored pair of strings and action when invoked with a
 * Composer and an Integer. kind, taken from the last constructor argument, decides only the
 * changed flags: 0 passes 385 through updateChangedFlags and any other kind passes 1. The flags
 * constructor argument is not stored, and the second invoke argument is unboxed but ignored.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.home.DashboardComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringComposable implements Function2 {

    public final int kind;
    public final String first;
    public final String second;
    public final Function0 action;

    public StringComposable(String first, String compositeKey, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = compositeKey;
        this.action = action;
    }

    @Override
    public final Object invoke(Object in, Object in_2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) in;
                ((Integer) in_2).intValue();
                DashboardComposables.renderLabeledValue(
                        this.first, this.second, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) in;
                ((Integer) in_2).intValue();
                DashboardComposables.renderLabeledValue(
                        this.first, (String) this.second, this.action, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
