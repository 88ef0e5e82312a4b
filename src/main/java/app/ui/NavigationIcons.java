/*
 * Composable lambda that draws one of two fixed navigation arrows, chosen by variant, and skips
 * drawing when the composer has nothing to update.
 */
package app.ui;

/**
 * Two shared instances. backIcon (variant 0) draws a left keyboard arrow. generalIcon (any other
 * variant) draws the right one. Both have no content description and use JalaliCalendarKt.iconTint.
 */
public final class NavigationIcons implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public static final NavigationIcons backIcon = new NavigationIcons(0);
    public static final NavigationIcons generalIcon = new NavigationIcons(1);

    public NavigationIcons(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Draws unless the low two bits of the int are exactly 2 and the composer is
                // skipping. A value of 2 while skipping jumps to the group end, while 0, 1 or 3
                // always draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The library's getter builds the vector on first use and keeps it.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeftKt.getKeyboardArrowLeft(androidx.compose.material.icons.Icons.AutoMirrored.Outlined.INSTANCE);
                    app.material.IconKt.Icon(imageVector, null, null, JalaliCalendarKt.iconTint, composer, 3120, 4);
                } else {
                    // When skipping, skipToGroupEnd must be called so the composer stays in step
                    // with the groups written on earlier passes.
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Same tint and arguments as the left arrow; only the vector differs, so the
                    // two stay visually matched.
                    app.material.IconKt.Icon(androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRightKt.getKeyboardArrowRight(androidx.compose.material.icons.Icons.AutoMirrored.Outlined.INSTANCE), null, null, JalaliCalendarKt.iconTint, composer2, 3120, 4);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
