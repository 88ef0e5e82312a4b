package app.ui;

/**
 * Content lambda chosen by variant. Variants 0, 2 and 3 all show getDisplayName(). Variant 1 shows
 * the first and last name joined by one space. Any other value shows "@" plus the username at full
 * width, in a themed colour and typography.
 */
public final class TitleContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final ltd.adamcodes.zclass.data.User contact;

    public TitleContent(ltd.adamcodes.zclass.data.User user, int i) {
        this.variant = i;
        this.contact = user;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                a0.p_2 composer = (a0.p_2) obj;
                // Text is emitted unless the low two bits of the int argument equal 2 and
                // composer.B() is true. In that case composer.O() runs instead.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    W.h3_2.b(this.contact.getDisplayName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.O();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                a0.p_2 composer2 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.B()) {
                    ltd.adamcodes.zclass.data.User user = this.contact;
                    W.h3_2.b(app.ui2.MiscUtils.concat(user.getFirst_name(), " ", user.getLast_name()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.O();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                a0.p_2 composer3 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.B()) {
                    W.h3_2.b(this.contact.getDisplayName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.O();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                a0.p_2 composer4 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.B()) {
                    W.h3_2.b(this.contact.getDisplayName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.O();
                }
                return kotlin.Unit.INSTANCE;
            default:
                a0.p_2 composer5 = (a0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.B()) {
                    // Only the default variant builds its text from "@" and the username.
                    String strM = c.t_2.m("@", this.contact.getUsername());
                    long j = ((W.U) composer5.k(W.W_2.a)).s;
                    W.o3_2 typographyTheme = (W.o3_2) composer5.k(W.p3_2.a);
                    W.h3_2.b(strM, androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0f), j, 0L, null, null, 0L, new f1.i_2(3), 0L, 0, false, 0, 0, typographyTheme.l, composer5, 48, 0, 65016);
                } else {
                    composer5.O();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
