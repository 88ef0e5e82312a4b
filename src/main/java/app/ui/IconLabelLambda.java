/*
 * Compose content lambda that draws one captured string. invoke reads the change bits once, then
 * the branch picked by variant either draws or tells the composer to skip its group, and every
 * path returns Unit so it can serve as a content block.
 */
package app.ui;

import app.ui2.ActivityScreensKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.material.TextKt;

/**
 * Renders text in one of several ways, chosen by variant. Variants 0, 2, 3, 6, 7, 8 and any other
 * value call Text. Variant 1 draws the outlined back arrow, 4 draws a styled Text, and 5 draws
 * ActivityScreens.LevelBadge.
 */
public final class IconLabelLambda implements Function2 {
    /**
     * Any value without its own case, negatives included, reaches the default branch and draws
     * plain Text.
     */
    public final int variant;
    public final String text;

    public IconLabelLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Shared return value; every branch breaks out of the switch to the single return at the
        // end.
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // changedArg must be a Number. Only its low two bits are tested, and the body runs unless
        // they equal 2 and composer.getSkipping() is true.
        int changed = ((Number) changedArg).intValue();
        // Each branch skips to the group end when nothing changed and the composer may skip.
        switch (this.variant) {
            case 0:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Differs from the other plain Text branches only in its trailing numbers: 2,
                    // 1 and 3120 appear where those pass 0, 0 and 0, and the last argument is
                    // 120830 rather than 131070.
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The vector is built on first use and stored in the static field, so later
                    // calls reuse the same instance.
                    // The library's outlined back arrow, which its getter builds once and keeps.
                    androidx.compose.ui.graphics.vector.ImageVector arrowBack = androidx.compose.material.icons.outlined.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
                    // The captured string is the second argument of Icon, next to the arrow
                    // vector; the remaining arguments are fixed literals.
                    app.material.IconKt.Icon(arrowBack, this.text, null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 2:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Identical to the calls in variants 3, 6, 7, 8 and default; only the variant
                    // number the caller passes tells these apart.
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 3:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 4:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The modifier is built inside out: fillMaxWidth on the Modifier companion,
                    // then background with the fixed color and 12f, then padding of 14f and 12f.
                    // SemiBold weight and the default font family are passed directly, and the
                    // base style is titleLarge from the Typography provided through
                    // LocalTypography at this point in the tree.
                    TextKt.Text(this.text, app.material.Modifiers.padding(app.material.Modifiers.background(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0f), androidx.compose.ui.graphics.ColorKt.Color(4294440174L), 12.0f), 14.0f, 12.0f), 0L, 0L, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold(), androidx.compose.ui.text.font.FontFamily.Companion.getDefault(), 0L, null, 0L, 0, false, 0, 0, ((androidx.compose.material3.Typography) composer.consume(androidx.compose.material3.TypographyKt.getLocalTypography())).getTitleLarge(), composer, 196608, 0, 65436);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 5:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // All badge drawing is left to LevelBadge, which gets the string and zero
                    // flags.
                    ActivityScreensKt.LevelBadge(this.text, composer, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 6:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 7:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 8:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            // Catch-all for every unlisted variant, making the same Text call as variant 2.
            default:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        // Unit is returned whether the branch drew or skipped.
        return unit;
    }
}
