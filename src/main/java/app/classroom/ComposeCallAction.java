/*
 * Holds every argument of a ControlChip call, so invoking it with a Composer repeats that call
 * with the same label, selection, enabled state, colour, click handler and defaults.
 */
package app.classroom;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeCallAction implements Function2<Object, Object, Object> {
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final long color;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ComposeCallAction(String label, boolean selected, boolean enabled, long color, Function0 onClick, int changed, int defaults) {
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Number) flags).intValue();
        // The incoming flags value is only cast. The call instead sets bit 0 on the stored changed
        // mask and passes the result through updateChangedFlags.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 function0 = this.onClick;
        ClassroomScreens.ControlChip(this.label, this.selected, this.enabled, this.color, (Function0) function0, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
