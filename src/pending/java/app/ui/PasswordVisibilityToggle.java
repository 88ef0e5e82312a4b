/*
 * Composable lambda that draws the show/hide icon for a password field, picked by passwordVisible,
 * with a content description in Persian or English per LocaleStrings.isPersian. When the password
 * is visible it uses a VisibilityOff vector, built from path data the first time it is needed and
 * kept in the static n2.f_2.l for later calls. Otherwise it takes IconSet.showPasswordIcon().
 * Icon, label and tint are then handed to W.u0_2.a.
 */
package app.ui;

public final class PasswordVisibilityToggle implements kotlin.jvm.functions.Function2 {
    /**
     * True means the password is shown, so the icon and label offered are the ones for hiding it.
     */
    public final boolean passwordVisible;
    public final app.localization.LocaleStrings state;
    public final long tint;

    public PasswordVisibilityToggle(boolean z, app.localization.LocaleStrings localeStrings, long j) {
        this.passwordVisible = z;
        this.state = localeStrings;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.f_2 imageVector;
        a0.p_2 composer = (a0.p_2) obj;
        // Draws unless the low two bits of the int equal 2 and composer.B() is true; in that case
        // composer.O() runs instead and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
            boolean z = this.passwordVisible;
            if (z) {
                imageVector = n2.f_2.l;
                // The first visible-state call finds the field null, builds the vector and stores
                // it; later calls find it set and reuse it.
                if (imageVector == null) {
                    // The path commands that follow are fixed icon data; changing any coordinate
                    // changes the drawn shape.
                    z0.e_2 imageVectorBuilder = new z0.e_2("Outlined.VisibilityOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    long j = t0.w_2.b;
                    int i = z0.H_2.a;
                    t0.X_2 solidColor = new t0.X_2(j);
                    a0.h0_2 pathBuilder = app.ui2.MiscUtils.newPath(12.0f, 6.0f);
                    pathBuilder.j(3.79f, 0.0f, 7.17f, 2.13f, 8.82f, 5.5f);
                    pathBuilder.j(-0.59f, 1.22f, -1.42f, 2.27f, -2.41f, 3.12f);
                    pathBuilder.n(1.41f, 1.41f);
                    pathBuilder.j(1.39f, -1.23f, 2.49f, -2.77f, 3.18f, -4.53f);
                    pathBuilder.i(21.27f, 7.11f, 17.0f, 4.0f, 12.0f, 4.0f);
                    pathBuilder.j(-1.27f, 0.0f, -2.49f, 0.2f, -3.64f, 0.57f);
                    pathBuilder.n(1.65f, 1.65f);
                    pathBuilder.i(10.66f, 6.09f, 11.32f, 6.0f, 12.0f, 6.0f);
                    pathBuilder.h();
                    pathBuilder.o(10.93f, 7.14f);
                    pathBuilder.m(13.0f, 9.21f);
                    pathBuilder.j(0.57f, 0.25f, 1.03f, 0.71f, 1.28f, 1.28f);
                    pathBuilder.n(2.07f, 2.07f);
                    pathBuilder.j(0.08f, -0.34f, 0.14f, -0.7f, 0.14f, -1.07f);
                    pathBuilder.i(16.5f, 9.01f, 14.48f, 7.0f, 12.0f, 7.0f);
                    pathBuilder.j(-0.37f, 0.0f, -0.72f, 0.05f, -1.07f, 0.14f);
                    pathBuilder.h();
                    pathBuilder.o(2.01f, 3.87f);
                    pathBuilder.n(2.68f, 2.68f);
                    pathBuilder.i(3.06f, 7.83f, 1.77f, 9.53f, 1.0f, 11.5f);
                    pathBuilder.i(2.73f, 15.89f, 7.0f, 19.0f, 12.0f, 19.0f);
                    pathBuilder.j(1.52f, 0.0f, 2.98f, -0.29f, 4.32f, -0.82f);
                    pathBuilder.n(3.42f, 3.42f);
                    pathBuilder.n(1.41f, -1.41f);
                    app.ui2.MiscUtils.addPoints(pathBuilder, 3.42f, 2.45f, 2.01f, 3.87f);
                    pathBuilder.o(9.51f, 11.37f);
                    pathBuilder.n(2.61f, 2.61f);
                    pathBuilder.j(-0.04f, 0.01f, -0.08f, 0.02f, -0.12f, 0.02f);
                    pathBuilder.j(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f);
                    pathBuilder.j(0.0f, -0.05f, 0.01f, -0.08f, 0.01f, -0.13f);
                    pathBuilder.h();
                    pathBuilder.o(6.11f, 7.97f);
                    pathBuilder.n(1.75f, 1.75f);
                    pathBuilder.j(-0.23f, 0.55f, -0.36f, 1.15f, -0.36f, 1.78f);
                    pathBuilder.j(0.0f, 2.48f, 2.02f, 4.5f, 4.5f, 4.5f);
                    pathBuilder.j(0.63f, 0.0f, 1.23f, -0.13f, 1.77f, -0.36f);
                    pathBuilder.n(0.98f, 0.98f);
                    pathBuilder.j(-0.88f, 0.24f, -1.8f, 0.38f, -2.75f, 0.38f);
                    pathBuilder.j(-3.79f, 0.0f, -7.17f, -2.13f, -8.82f, -5.5f);
                    pathBuilder.j(0.7f, -1.43f, 1.72f, -2.61f, 2.93f, -3.53f);
                    pathBuilder.h();
                    z0.e_2.a(imageVectorBuilder, pathBuilder.f, 0, solidColor);
                    imageVector = imageVectorBuilder.b();
                    n2.f_2.l = imageVector;
                }
            } else {
                imageVector = app.consents.IconSet.showPasswordIcon();
            }
            // Visible in English gives "Hide password" and hidden in English gives "Show
            // password"; when isPersian() is true, the Persian text for the same action is used
            // instead.
            String strU0 = z ? this.state.isPersian() ? "پنهان کردن رمز" : "Hide password" : this.state.isPersian() ? "نمایش رمز" : "Show password";
            // The tint comes from the constructor unchanged, so the caller decides the icon color.
            W.u0_2.a(imageVector, strU0, androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 22), this.tint, composer, 384, 0);
        } else {
            composer.O();
        }
        return kotlin.Unit.INSTANCE;
    }
}
