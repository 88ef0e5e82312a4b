/*
 * Draws one of four icons, chosen by an index fixed at construction, as a composable lambda that
 * takes a composer and change flags. Case 0 shows an edit icon tinted with the theme's accent
 * colour. Cases 1 and 2 both show the back arrow with the locale's back label. Any other index
 * shows a more-options icon that is built on first use and kept in a static field of
 * ScreenComponentsKt. Each case calls O() instead of drawing when the flags' low two bits are 2
 * and B() returns true.
 */
package app.ui2;

import app.ui2.MiscUtils;
import app.consents.AnnouncementScreens;
import app.localization.LocaleStrings;
import app.screens.ScreenComponentsKt;
import app.text.TextSplitter;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RowActionsContent implements Function2 {
    public final int caseIndex;
    public final LocaleStrings localeState;
    public final ThemeColors theme;

    public RowActionsContent(LocaleStrings localeStrings, ThemeColors themeColors, int i2) {
        this.caseIndex = i2;
        this.localeState = localeStrings;
        this.theme = themeColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ThemeColors themeColors = this.theme;
        LocaleStrings localeStrings = this.localeState;
        switch (this.caseIndex) {
            case 0:
                a0.p_2 composer = (a0.p_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    z0.f_2 editIcon = AnnouncementScreens.getEditIcon();
                    // Only this case passes a non-null third argument, built from m0.n_2.a and 16,
                    // and only this case uses themeColors.accent instead of iconTint.
                    W.u0_2.a(editIcon, localeStrings.isPersian() ? "ویرایش" : "Edit", androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 16), themeColors.accent, composer, 384, 0);
                }
                return unit;
            case 1:
                a0.p_2 composer2 = (a0.p_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    z0.f_2 arrowBackIcon = TextSplitter.getArrowBackIcon();
                    // Cases 1 and 2 draw the same icon, label and tint; case 2 just inlines the
                    // icon fetch.
                    W.u0_2.a(arrowBackIcon, localeStrings.backLabel(), null, themeColors.iconTint, composer2, 0, 4);
                }
                return unit;
            case 2:
                a0.p_2 composer3 = (a0.p_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    W.u0_2.a(TextSplitter.getArrowBackIcon(), localeStrings.backLabel(), null, themeColors.iconTint, composer3, 0, 4);
                }
                return unit;
            default:
                a0.p_2 composer4 = (a0.p_2) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    // The Outlined.MoreVert icon is built once and then served from the cache.
                    z0.f_2 imageVector = ScreenComponentsKt.cachedMoreVertIcon;
                    // The cached vector lives in a static field, so once the first draw stores it,
                    // later draws reuse it across all instances without rebuilding.
                    if (imageVector == null) {
                        // The builder is named "Outlined.MoreVert" and given 24 for each of its
                        // four size arguments.
                        z0.e_2 imageVectorBuilder = new z0.e_2("Outlined.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultBlendMode = z0.H_2.a;
                        t0.X_2 solidColor = new t0.X_2(t0.w_2.b);
                        // The path is built in three runs, starting at (12, 8) and then, via o, at
                        // (12, 10) and (12, 16). Each run calls j once and r three times and ends
                        // with h.
                        a0.h0_2 pathBuilder = MiscUtils.newPath(12.0f, 8.0f);
                        pathBuilder.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.r(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.r(-2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.r(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.h();
                        pathBuilder.o(12.0f, 10.0f);
                        pathBuilder.j(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.r(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.r(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.r(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.h();
                        pathBuilder.o(12.0f, 16.0f);
                        pathBuilder.j(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.r(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.r(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.r(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.h();
                        // The accumulated list pathBuilder.f is added with the solid colour from
                        // t0.w_2.b before b() produces the vector.
                        z0.e_2.a(imageVectorBuilder, pathBuilder.f, 0, solidColor);
                        imageVector = imageVectorBuilder.b();
                        // Storing the result makes the null check above fail on later calls, so
                        // the builder code runs only while the field is empty.
                        ScreenComponentsKt.cachedMoreVertIcon = imageVector;
                    }
                    // Content description is chosen by isPersian() here, while the back cases take
                    // theirs from backLabel().
                    W.u0_2.a(imageVector, localeStrings.isPersian() ? "بیشتر" : "More", null, themeColors.iconTint, composer4, 0, 4);
                }
                return unit;
        }
    }
}
