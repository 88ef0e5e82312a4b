package app.ui;

import java.util.ArrayList;

/**
 * Two shared instances. backIcon (variant 0) draws a left keyboard arrow. generalIcon (any other
 * variant) draws a.a_2.P(). Both have no content description and use JalaliCalendarKt.iconTint.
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
                a0.p_2 composer = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    z0.f_2 imageVector = app.errors.ChequeComposables.keyboardArrowLeft;
                    // Built only on first use and cached in ChequeComposables.keyboardArrowLeft.
                    // The builder gets true where the name says AutoMirrored.
                    if (imageVector == null) {
                        z0.e_2 imageVectorBuilder = new z0.e_2("AutoMirrored.Outlined.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        long j = t0.w_2.b;
                        int i = z0.H_2.a;
                        t0.X_2 solidColor = new t0.X_2(j);
                        // The capacity of 32 only sets the initial size. The path adds eight
                        // commands.
                        ArrayList arrayList = new ArrayList(32);
                        arrayList.add(new z0.n_2(15.41f, 16.59f));
                        arrayList.add(new z0.m_2(10.83f, 12.0f));
                        arrayList.add(new z0.u_2(4.58f, -4.59f));
                        arrayList.add(new z0.m_2(14.0f, 6.0f));
                        arrayList.add(new z0.u_2(-6.0f, 6.0f));
                        arrayList.add(new z0.u_2(6.0f, 6.0f));
                        arrayList.add(new z0.u_2(1.41f, -1.41f));
                        arrayList.add(z0.j_2.c);
                        z0.e_2.a(imageVectorBuilder, arrayList, 0, solidColor);
                        imageVector = imageVectorBuilder.b();
                        app.errors.ChequeComposables.keyboardArrowLeft = imageVector;
                    }
                    W.u0_2.a(imageVector, null, null, JalaliCalendarKt.iconTint, composer, 3120, 4);
                } else {
                    composer.O();
                }
                return unit;
            default:
                a0.p_2 composer2 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.B()) {
                    W.u0_2.a(a.a_2.P(), null, null, JalaliCalendarKt.iconTint, composer2, 3120, 4);
                } else {
                    composer2.O();
                }
                return unit;
        }
    }
}
