/*
 * Stores the arguments of one ArrowRightIconCache.DrawContent call and replays it when invoked
 * with a composer, returning Unit. The changed value given to invoke is not read; the flags come
 * from the stored fontWeight.
 */
package app.ui2;

import androidx.compose.ui.graphics.vector.ImageVector;
import app.components.ArrowRightIconCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentSlot implements Function2 {
    public final String modifier;
    public final long style;
    public final long strokeBevel;
    public final int fontWeight;
    public final int $default;
    public final ImageVector icon;

    public ContentSlot(String modifier, long style, long strokeBevel, ImageVector icon, int fontWeight, int $default) {
        this.modifier = modifier;
        this.style = style;
        this.strokeBevel = strokeBevel;
        this.icon = icon;
        this.fontWeight = fontWeight;
        this.$default = $default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        String it = this.modifier;
        long style = this.style;
        long strokeBevel = this.strokeBevel;
        ImageVector icon = this.icon;
        a0.p_2 composer2 = (a0.p_2) composer;
        // The lowest bit of fontWeight is set by | 1 before a0.d_2.c0, so a stored 2 goes in as 3;
        // $default is passed last as stored.
        int changedx = a0.d_2.c0(this.fontWeight | 1);
        ArrowRightIconCache.DrawContent(it, style, strokeBevel, icon, composer2, changedx, this.$default);
        return Unit.INSTANCE;
    }
}
