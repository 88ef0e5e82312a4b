package app.ui2;

import android.support.v4.media.session.b_2;
import app.consents.IconSet;
import app.screens.ScreenComponentsKt;
import app.theme.AppColorPalette;
import app.ui.LottieIconKt;
import app.ui.ProgressType;
import app.widgets.ArrowRightIconCache;
import java.util.ArrayList;

// Small composable icon contents, picked by kind.
public final class ScreenLambdas implements p4.e_2 {
    /**
     * Shared instances for kinds 0 to 5. Kind 5, and any other value outside 0 to 4, goes to the
     * default branch.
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
        m0.n_2 modifier = m0.n_2.a;
        c4.F_2 unit = c4.F_2.a;
        switch (this.kind) {
            case 0: {
                // Only the low two bits of obj2 are tested. For example, 2 and 6 both give 2 and
                // may skip, while 3 gives 3 and always draws. The other kinds repeat this test.
                a0.p_2 composer = (a0.p_2) obj;
                // Skip when the composer reports that nothing has to be redrawn
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    W.u0_2.a(IconSet.smallIcon(), null, androidx.compose.foundation.layout.d_2.m(modifier, 16), ScreenColors.accent, composer, 3504, 0);
                }
                return unit;
            }
            case 1: {
                a0.p_2 composer2 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    LottieIconKt.LottieIcon(ProgressType.Write, null, 0L, 0.0f, composer2, 6, 62);
                }
                return unit;
            }
            case 2: {
                a0.p_2 composer3 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    // This uses the same icon source and colour as the default kind. The two
                    // differ only in the modifier and flag arguments.
                    W.u0_2.a(b_2.s(), null, null, AppColorPalette.primary, composer3, 3120, 4);
                }
                return unit;
            }
            case 3: {
                a0.p_2 composer4 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    // Build the icon once and cache it
                    z0.f_2 imageVector = ScreenComponentsKt.iconCacheG;
                    if (imageVector == null) {
                        // All absolute points stay within 0 to 24, the values passed to the
                        // builder. The path mirrors kind 4 about x = 12: 24 - 15.41 = 8.59 and 24
                        // - 10.83 = 13.17.
                        z0.e_2 builder = new z0.e_2("Outlined.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int tintMode = z0.H_2.a;
                        t0.X_2 solid = new t0.X_2(t0.w_2.b);
                        ArrayList source = new ArrayList<>(32);
                        source.add(new z0.n_2(15.41f, 16.59f));
                        source.add(new z0.m_2(10.83f, 12.0f));
                        source.add(new z0.u_2(4.58f, -4.59f));
                        source.add(new z0.m_2(14.0f, 6.0f));
                        source.add(new z0.u_2(-6.0f, 6.0f));
                        source.add(new z0.u_2(6.0f, 6.0f));
                        source.add(new z0.u_2(1.41f, -1.41f));
                        source.add(z0.j_2.c);
                        z0.e_2.a(builder, source, 0, solid);
                        imageVector = builder.b();
                        // Stored so that later calls find the field set and skip the build. The
                        // field lives in ScreenComponentsKt, not in this class.
                        ScreenComponentsKt.iconCacheG = imageVector;
                    }
                    W.u0_2.a(imageVector, null, null, 0L, composer4, 48, 12);
                }
                return unit;
            }
            case 4: {
                a0.p_2 composer5 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.O();
                } else {
                    // Same build-once pattern as kind 3, but with its own cache field in
                    // ArrowRightIconCache.
                    z0.f_2 imageVector = ArrowRightIconCache.iconCache;
                    if (imageVector == null) {
                        z0.e_2 builder = new z0.e_2("Outlined.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int tintMode = z0.H_2.a;
                        t0.X_2 solid = new t0.X_2(t0.w_2.b);
                        ArrayList source = new ArrayList<>(32);
                        source.add(new z0.n_2(8.59f, 16.59f));
                        source.add(new z0.m_2(13.17f, 12.0f));
                        source.add(new z0.m_2(8.59f, 7.41f));
                        source.add(new z0.m_2(10.0f, 6.0f));
                        source.add(new z0.u_2(6.0f, 6.0f));
                        source.add(new z0.u_2(-6.0f, 6.0f));
                        source.add(new z0.u_2(-1.41f, -1.41f));
                        source.add(z0.j_2.c);
                        z0.e_2.a(builder, source, 0, solid);
                        imageVector = builder.b();
                        ArrowRightIconCache.iconCache = imageVector;
                    }
                    W.u0_2.a(imageVector, null, null, 0L, composer5, 48, 12);
                }
                return unit;
            }
            default: {
                a0.p_2 composer6 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.O();
                } else {
                    W.u0_2.a(b_2.s(), null, androidx.compose.foundation.layout.d_2.m(modifier, 16), AppColorPalette.primary, composer6, 3504, 0);
                }
                return unit;
            }
        }
    }
}
