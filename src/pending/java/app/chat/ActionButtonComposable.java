/*
 * Composable wrapper that redraws the action button. It passes its captured variant, enabled flag,
 * color and click callback to GestureMetrics.actionButtonContent together with the current
 * composer.
 */
package app.chat;

import app.composables.GestureMetrics;
import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.ComposerHelper;

public final class ActionButtonComposable implements Function2 {
    public final long $color;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $tMs;
    public final int $tr;
    public final String $variant;

    public ActionButtonComposable(String str, boolean z, long j, Function0 function0, int i, int i2) {
        this.$variant = str;
        this.$enabled = z;
        this.$color = j;
        this.$onClick = function0;
        this.$tMs = i;
        this.$tr = i2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored $tMs gets bit 0 set before updateChangedFlags, so 6 becomes 7, while $tr is
        // passed through unchanged as the last argument.
        GestureMetrics.actionButtonContent(this.$variant, this.$enabled, this.$color, this.$onClick, composer, ComposerHelper.updateChangedFlags(this.$tMs | 1), this.$tr);
        return Unit.INSTANCE;
    }
}
