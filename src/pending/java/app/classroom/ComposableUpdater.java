package app.classroom;

import a0.d_2;
import a0.p_2;
import c4.F_2;
import p4.a_2;
import p4.e_2;

/**
 * Recomposition callback that redraws the mode chip from the captured arguments. The integer from
 * the caller is not passed on.
 */
public final class ComposableUpdater implements e_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // The lowest bit is forced on before the flags are handed over. For example, changed 4
        // becomes 5.
        CallScreenComponents.renderModeChip(this.label, this.filled, this.ringScale, this.tint, this.onClick, composer, d_2.c0(this.changed | 1));
        return F_2.a;
    }

    public ComposableUpdater(String label, boolean filled, float ringScale, String tint, a_2 onClick, int changed) {
        this.label = label;
        this.filled = filled;
        this.ringScale = ringScale;
        this.tint = tint;
        this.onClick = onClick;
        this.changed = changed;
    }

    public final int changed;

    public final float ringScale;

    public final a_2 onClick;

    public final boolean filled;

    public final String label;

    public final String tint;
}
