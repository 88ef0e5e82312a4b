/*
 * Composable icon bodies chosen by variant. Variant 0 (playIcon) draws the search icon from
 * ScreenUtils, and any other value (stopIcon, variant 1) draws the close icon from IconSet.
 */
package app.chat;

import app.collections.ScreenUtils;
import app.consents.IconSet;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.material.IconKt;
import androidx.compose.runtime.Composer;

public final class IconComposable implements Function2 {
    public static final IconComposable stopIcon = new IconComposable(1);
    public static final IconComposable playIcon = new IconComposable(0);
    public final int variant;

    public IconComposable(int i) {
        this.variant = i;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int i = ((Number) obj2).intValue();
                // Skip check: when the low two bits of the changed flags equal 2 and the composer
                // allows skipping, the group is skipped and its earlier output kept. For example,
                // flags 6 (6 & 3 = 2) may skip, but flags 1 always draw.
                if ((i & 3) != 2 || !composer.getSkipping()) {
                    IconKt.Icon(ScreenUtils.getSearchIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int i2 = ((Number) obj2).intValue();
                if ((i2 & 3) != 2 || !composer2.getSkipping()) {
                    IconKt.Icon(IconSet.getCloseIcon(), null, null, 0L, composer2, 48, 12);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
