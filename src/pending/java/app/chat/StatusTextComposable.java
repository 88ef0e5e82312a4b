/*
 * Composable wrapper that draws a status text in the captured color through
 * GestureMetrics.statusText.
 */
package app.chat;

import app.composables.GestureMetrics;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.ComposerHelper;

public final class StatusTextComposable implements Function2 {
    public final String $text;
    public final long $color;

    public StatusTextComposable(long j, int i, String str) {
        this.$text = str;
        this.$color = j;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The changed flags are the fixed value 49 on every call.
        GestureMetrics.statusText(this.$text, this.$color, composer, ComposerHelper.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
