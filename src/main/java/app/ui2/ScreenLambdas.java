/*
 * Shared composable content lambdas that each draw one small icon, chosen by the kind code the
 * instance was built with. Each branch first checks the changed bits and the skipping flag, then
 * draws through the app's Icon wrapper or LottieIcon. Colors come from ScreenColors or are passed
 * as 0. Kinds 3 and 4 read their arrow vectors from static caches, so once a vector is stored,
 * later calls reuse it instead of building a new one.
 */
package app.ui2;

import app.consents.IconSet;
import app.screens.ScreenComponentsKt;
import app.ui.LottieIconKt;
import app.ui.ProgressType;
import app.icons.ArrowRightIconCache;
import app.material.IconKt;

// Small composable icon contents, picked by kind.
public final class ScreenLambdas implements kotlin.jvm.functions.Function2 {
    /**
     * Kinds 0 to 5 each have a preallocated instance. The constructor accepts any int, and any
     * value outside 0 to 4 draws the kind 5 icon.
     */
    public static final ScreenLambdas KIND_0 = new ScreenLambdas(0);
    public static final ScreenLambdas KIND_1 = new ScreenLambdas(1);
    public static final ScreenLambdas KIND_2 = new ScreenLambdas(2);
    public static final ScreenLambdas KIND_3 = new ScreenLambdas(3);
    public static final ScreenLambdas KIND_4 = new ScreenLambdas(4);
    public static final ScreenLambdas KIND_5 = new ScreenLambdas(5);
    public final int kind;

    public ScreenLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The empty modifier that the 16-sized icons in kinds 0 and 5 build on.
        androidx.compose.ui.Modifier modifier = androidx.compose.ui.Modifier.Companion;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Skip when the composer reports that nothing has to be redrawn
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconKt.Icon(IconSet.smallIcon(), null, IconKt.size(modifier, 16), ScreenColors.accent, composer, 3504, 0);
                }
                return unit;
            }
            case 1: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Kind 1 shows an animated LottieIcon for the Write progress type instead of a
                    // static vector, with the remaining arguments fixed.
                    LottieIconKt.LottieIcon(ProgressType.Write, null, 0L, 0.0f, composer2, 6, 62);
                }
                return unit;
            }
            case 2: {
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Same outlined delete icon as the default branch. No size modifier is passed
                    // here, while the default branch forces size 16.
                    IconKt.Icon(androidx.compose.material.icons.outlined.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Outlined.INSTANCE), null, null, ScreenColors.primary, composer3, 3120, 4);
                }
                return unit;
            }
            case 3: {
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Build the icon once and cache it
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = ScreenComponentsKt.getIconCacheG();
                    if (imageVector == null) {
                        imageVector = androidx.compose.material.icons.outlined.KeyboardArrowLeftKt.getKeyboardArrowLeft(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
                        ScreenComponentsKt.setIconCacheG(imageVector);
                    }
                    // The color argument is 0, unlike kinds 0, 2 and 5, which pass a ScreenColors
                    // value.
                    IconKt.Icon(imageVector, null, null, 0L, composer4, 48, 12);
                }
                return unit;
            }
            case 4: {
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Mirrors kind 3 but keeps the right-arrow vector in ArrowRightIconCache. The
                    // null check creates it on first use and reuses the stored field afterwards.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = ArrowRightIconCache.iconCache;
                    if (imageVector == null) {
                        imageVector = androidx.compose.material.icons.outlined.KeyboardArrowRightKt.getKeyboardArrowRight(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
                        ArrowRightIconCache.iconCache = imageVector;
                    }
                    IconKt.Icon(imageVector, null, null, 0L, composer5, 48, 12);
                }
                return unit;
            }
            default: {
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Reached for kind 5 and for any unexpected kind: the delete icon sized to 16
                    // in the primary color.
                    IconKt.Icon(androidx.compose.material.icons.outlined.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Outlined.INSTANCE), null, IconKt.size(modifier, 16), ScreenColors.primary, composer6, 3504, 0);
                }
                return unit;
            }
        }
    }
}
