/*
 * Stores the arguments of one ArrowRightIconCache.SlotWithAction call and replays that call when
 * invoked with a Composer and a changed value, returning Unit. The changed value given to invoke
 * is not read; the flags come from the stored fontWeight instead.
 */
package app.ui2;

import androidx.compose.ui.graphics.vector.ImageVector;
import app.components.ArrowRightIconCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSlotWithAction implements Function2 {
    public final String action;
    public final boolean selected;
    public final long style;
    public final Integer strokeBevel;
    public final ImageVector icon;
    public final Function0 id;
    public final int fontWeight;
    public final int $default;

    public ContentSlotWithAction(String action, boolean selected, long style, Integer strokeBevel, ImageVector icon, Function0 id, int fontWeight, int $default) {
        this.action = action;
        this.selected = selected;
        this.style = style;
        this.strokeBevel = strokeBevel;
        this.icon = icon;
        this.id = id;
        this.fontWeight = fontWeight;
        this.$default = $default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        String it = this.action;
        Function0 styleColor = this.id;
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        // The stored fontWeight has its lowest bit set by | 1 before updateChangedFlags sees it,
        // so a stored 4 goes in as 5 and a stored 5 stays 5.
        int changedx = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.fontWeight | 1);
        ArrowRightIconCache.SlotWithAction(it, selected, style, strokeBevel, icon, styleColor, composer2, changedx, this.$default);
        return Unit.INSTANCE;
    }
}
