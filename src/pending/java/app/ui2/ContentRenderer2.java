/*
 * Content lambdas that draw with one ThemeColors value, chosen by a variant number fixed at
 * construction. invoke casts the composer to a0.p_2 and the changed value to an int and hands both
 * to one private static renderer. Each renderer first checks whether it may skip, then makes one
 * drawing call: variant 0 uses the card background colour, and every other variant passes the icon
 * tint to W.u0_2.a.
 */
package app.ui2;

import app.theme.AppFonts;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer2 implements Function2 {
    public final ThemeColors style;
    public final int variant;

    public ContentRenderer2(ThemeColors style, int i) {
        this.variant = i;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The variant numbers do not follow the renderer suffixes: 0 goes to $0, 1 to $10, 2 to
        // $9, 3 to $6, 4 to $7, 5 to $8, 6 to $5, 7 to $4, and any other value, including
        // negatives, to $11.
        switch (variant) {
            case 0:
                return invoke$lambda$0(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 1:
                return invoke$lambda$10(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 2:
                return invoke$lambda$9(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 3:
                return invoke$lambda$6(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 4:
                return invoke$lambda$7(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 5:
                return invoke$lambda$8(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 6:
                return invoke$lambda$5(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            case 7:
                return invoke$lambda$4(this.style, (a0.p_2) composer, ((Number) changed).intValue());
            default:
                return invoke$lambda$11(this.style, (a0.p_2) composer, ((Number) changed).intValue());
        }
    }

    private static Unit invoke$lambda$0(ThemeColors style, a0.p_2 $composer, int $changed) {
        // When the low two bits of $changed are 2 and $composer.B() returns true, it calls
        // $composer.O() and returns without drawing; a $changed of 6 can take this path, while 7
        // (low bits 3) or 0 always draws.
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        // Read the modifier from the inside out: it starts at m0.n_2.a, then goes through
        // layout.a_2.o with 10 and 4, i1.b_2.e with AppFonts.cardWidth, foundation.a_2.b with the
        // card background, and layout.a_2.l with 22 and 2.
        D.r_2.a(
            androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.b(
                    i1.b_2.e(
                        androidx.compose.foundation.layout.a_2.o(m0.n_2.a, 0.0F, 10, 0.0F, 4, 5),
                        AppFonts.cardWidth),
                    style.cardBackground,
                    t0.P_2.a),
                22,
                2),
            $composer,
            0);
        return Unit.INSTANCE;
    }

    /**
     * Renderers $4, $5 and $10 make the same call, so variants 7, 6 and 1 produce the same output.
     */
    private static Unit invoke$lambda$4(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(app.collections.B_2.E(), null, null, style.iconTint, $composer, 48, 4);
        return Unit.INSTANCE;
    }

    private static Unit invoke$lambda$5(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(app.collections.B_2.E(), null, null, style.iconTint, $composer, 48, 4);
        return Unit.INSTANCE;
    }

    /**
     * Renderers $6 and $9 are also identical, so variants 3 and 2 produce the same output.
     */
    private static Unit invoke$lambda$6(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(i5.l_2.H(), null, null, style.iconTint, $composer, 48, 4);
        return Unit.INSTANCE;
    }

    /**
     * $7 and $8 differ only in the icon source; both pass a modifier built with 18 and the
     * trailing 432 and 0, where the other icon renderers pass null with 48 and 4.
     */
    private static Unit invoke$lambda$7(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(h3.a_2.O(), null, androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 18), style.iconTint, $composer, 432, 0);
        return Unit.INSTANCE;
    }

    private static Unit invoke$lambda$8(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(android.support.v4.media.session.b_2.u(), null, androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 18), style.iconTint, $composer, 432, 0);
        return Unit.INSTANCE;
    }

    private static Unit invoke$lambda$9(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(i5.l_2.H(), null, null, style.iconTint, $composer, 48, 4);
        return Unit.INSTANCE;
    }

    private static Unit invoke$lambda$10(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(app.collections.B_2.E(), null, null, style.iconTint, $composer, 48, 4);
        return Unit.INSTANCE;
    }

    /**
     * The default renderer uses the same icon source as $6 and $9, but with a modifier built with
     * 16 and the trailing 432 and 0.
     */
    private static Unit invoke$lambda$11(ThemeColors style, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        W.u0_2.a(i5.l_2.H(), null, androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 16), style.iconTint, $composer, 432, 0);
        return Unit.INSTANCE;
    }
}
