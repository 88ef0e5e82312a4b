package app.classroom;

import app.localization.LocaleStrings;
import theme.AppColorPalette;

/**
 * Button content with three states in priority order: downloading, then watch offline, then
 * download.
 */
public final class OfflineButtonContent implements p4.e_2 {
    public final long $white;
    public final LocaleStrings $tr;
    public final a0.W_2 $downloading;
    public final a0.W_2 $viewOffline;

    public OfflineButtonContent(long white, LocaleStrings localeStrings, a0.W_2 downloading, a0.W_2 viewOffline) {
        this.$white = white;
        this.$tr = localeStrings;
        this.$downloading = downloading;
        this.$viewOffline = viewOffline;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a0.p_2 composer = (a0.p_2) composerArg;
        // The content is skipped only when the low two bits of changed equal 2 and composer.B()
        // holds.
        if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            boolean downloading = (Boolean) this.$downloading.getValue();
            m0.n_2 modifier = m0.n_2.a;
            // Downloading wins even when an offline copy is also marked viewable.
            if (downloading) {
                composer.U(-177952316);
                // Uses size 18, while both icon states use 22.
                m0.q_2 sizedModifier = androidx.compose.foundation.layout.d_2.m(modifier, 18);
                W.C1_2.a(2, 0, 390, 24, this.$white, 0L, composer, sizedModifier);
                composer.p(false);
            } else if ((Boolean) this.$viewOffline.getValue()) {
                composer.U(-177839073);
                z0.f_2 watchIcon = a.a_2.K();
                // Label is Persian when tr.isPersian is true and English otherwise; the same holds
                // for the download label.
                String str = this.$tr.isPersian() ? "تماشای آفلاین" : "Watch offline";
                long accent = AppColorPalette.accent;
                W.u0_2.a(watchIcon, str, androidx.compose.foundation.layout.d_2.m(modifier, 22), accent, composer, 3456, 0);
                composer.p(false);
            } else {
                composer.U(-177722048);
                W.u0_2.a(f2.r_2.M(), this.$tr.isPersian() ? "دانلود ضبط" : "Download", androidx.compose.foundation.layout.d_2.m(modifier, 22), this.$white, composer, 384, 0);
                composer.p(false);
            }
        }
        return c4.F_2.a;
    }
}
