/*
 * Re-runs CallScreenComponents.renderModeChip with the label, fill flag, ring scale, tint and
 * click handler captured at construction. The Composer comes from the first argument of invoke, so
 * the same chip can be rendered again later from stored arguments.
 */
package app.classroom;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableUpdater implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Bit 0 is set on the captured changed flags before updateChangedFlags adjusts them for
        // this call.
        CallScreenComponents.renderModeChip(this.label, this.filled, this.ringScale, this.tint, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public ComposableUpdater(String label, boolean filled, float ringScale, String tint, Function0 onClick, int changed) {
        this.label = label;
        this.filled = filled;
        this.ringScale = ringScale;
        this.tint = tint;
        this.onClick = onClick;
        this.changed = changed;
    }

    public final int changed;

    public final float ringScale;

    public final Function0 onClick;

    public final boolean filled;

    public final String label;

    public final String tint;
}
