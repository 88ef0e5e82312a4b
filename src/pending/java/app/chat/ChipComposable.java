/*
 * Composable wrapper that redraws a chip. It passes its captured icon, label, $timeoutMs value,
 * enabled and selected flags and click callback to GestureMetrics.chipContent together with the
 * current composer.
 */
package app.chat;

import app.composables.GestureMetrics;
import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.ComposerHelper;
import app.vector.ImageVector;

public final class ChipComposable implements Function2 {
    public final boolean $enabled;
    public final Function0 $onClick;
    public final boolean $selected;
    public final int $tMs;
    public final long $timeoutMs;
    /**
     * Holds an ImageVector, which is passed as the first argument to chipContent.
     */
    public final ImageVector $variant;
    public final String $label;
    public final int $selectionMode;

    public ChipComposable(ImageVector imageVector, String str, long j, boolean z, boolean z2, Function0 function0, int i, int i2) {
        this.$variant = imageVector;
        this.$label = str;
        this.$timeoutMs = j;
        this.$enabled = z;
        this.$selected = z2;
        this.$onClick = function0;
        this.$tMs = i;
        this.$selectionMode = i2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The argument order must match chipContent: the composer comes after the callback, then
        // $tMs with bit 0 set through updateChangedFlags (4 becomes 5), then $selectionMode
        // unchanged.
        GestureMetrics.chipContent(this.$variant, this.$label, this.$timeoutMs, this.$enabled, this.$selected, this.$onClick, composer, ComposerHelper.updateChangedFlags(this.$tMs | 1), this.$selectionMode);
        return Unit.INSTANCE;
    }
}
