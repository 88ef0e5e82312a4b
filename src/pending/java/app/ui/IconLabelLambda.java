package app.ui;

import app.ui2.ActivityScreens;

import app.icons.ArrowRightIconCache;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import W.h3_2;
import W.o3_2;
import W.p3_2;

/**
 * Renders text in one of several ways, chosen by variant. Variants 0, 2, 3, 6, 7, 8 and any other
 * value call h3_2.b. Variant 1 draws the cached arrow vector, 4 draws a styled h3_2.b, and 5 draws
 * ActivityScreens.LevelBadge.
 */
public final class IconLabelLambda implements Function2 {
    public final int variant;
    public final String text;

    public IconLabelLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        a0.p_2 composer = (a0.p_2) composerArg;
        // changedArg must be a Number. Only its low two bits are tested, and the body runs unless
        // they equal 2 and composer.B() is true.
        int changed = ((Number) changedArg).intValue();
        // Each branch skips to the group end when nothing changed and the composer may skip.
        switch (this.variant) {
            case 0:
                if ((changed & 3) != 2 || !composer.B()) {
                    // This differs from the plain-text call in the other cases only by its 2, 1
                    // and 3120 arguments and the 120830 mask.
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 1:
                if ((changed & 3) != 2 || !composer.B()) {
                    // The vector is built on first use and stored in the static field, so later
                    // calls reuse the same instance.
                    z0.f_2 arrowBack = ArrowRightIconCache.cachedArrowBack;
                    if (arrowBack == null) {
                        z0.e_2 imageVectorBuilder = new z0.e_2("Outlined.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int vectorConstant = z0.H_2.a;
                        t0.X_2 solidColor = new t0.X_2(t0.w_2.b);
                        a0.h0_2 pathBuilder = new a0.h0_2(5);
                        pathBuilder.o(20.0f, 11.0f);
                        pathBuilder.k(7.83f);
                        pathBuilder.n(5.59f, -5.59f);
                        pathBuilder.m(12.0f, 4.0f);
                        pathBuilder.n(-8.0f, 8.0f);
                        pathBuilder.n(8.0f, 8.0f);
                        pathBuilder.n(1.41f, -1.41f);
                        pathBuilder.m(7.83f, 13.0f);
                        pathBuilder.k(20.0f);
                        pathBuilder.w(-2.0f);
                        pathBuilder.h();
                        z0.e_2.a(imageVectorBuilder, pathBuilder.f, 0, solidColor);
                        arrowBack = imageVectorBuilder.b();
                        ArrowRightIconCache.cachedArrowBack = arrowBack;
                    }
                    // The same text string is passed alongside the arrow vector.
                    W.u0_2.a(arrowBack, this.text, null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 2:
                if ((changed & 3) != 2 || !composer.B()) {
                    // Variants 2, 3, 6, 7, 8 and the default make an identical call. Only the
                    // variant number chosen by the caller differs.
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 3:
                if ((changed & 3) != 2 || !composer.B()) {
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 4:
                if ((changed & 3) != 2 || !composer.B()) {
                    // Unlike the plain cases, this call passes a modifier chain, two style
                    // arguments and the value from composer.k(p3_2.a), with 196608 as its flags.
                    h3_2.b(this.text, androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0f), t0.P_2.d(4294440174L), L.e_2.a(12.0f)), 14.0f, 12.0f), 0L, 0L, Z0.t_2.l, Z0.i_2.h, 0L, null, 0L, 0, false, 0, 0, ((o3_2) composer.k(p3_2.a)).g, composer, 196608, 0, 65436);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 5:
                if ((changed & 3) != 2 || !composer.B()) {
                    // LevelBadge gets the text and zero flags, with no other arguments.
                    ActivityScreens.LevelBadge(this.text, composer, 0);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 6:
                if ((changed & 3) != 2 || !composer.B()) {
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 7:
                if ((changed & 3) != 2 || !composer.B()) {
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.O();
                    break;
                }
            case 8:
                if ((changed & 3) != 2 || !composer.B()) {
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.O();
                    break;
                }
            default:
                if ((changed & 3) != 2 || !composer.B()) {
                    h3_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.O();
                    break;
                }
        }
        // Every path, including the skipped ones, returns Unit.
        return unit;
    }
}
