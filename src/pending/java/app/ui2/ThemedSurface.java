package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.theme.ThemeColors;

public final class ThemedSurface implements p4.e_2 {
    public final int count;
    public final boolean enabled;
    public final int limit;
    public final int offset;
    public final LocaleStrings settings;
    public final boolean showOnlySelected;
    public final ThemeColors theme;
    public final MainViewModel viewModel;

    public ThemedSurface(int i, int i2, int i3, MainViewModel mainViewModel, LocaleStrings localeStrings, ThemeColors themeColors, boolean z, boolean z2) {
        this.count = i;
        this.limit = i2;
        this.offset = i3;
        this.viewModel = mainViewModel;
        this.settings = localeStrings;
        this.theme = themeColors;
        this.enabled = z;
        this.showOnlySelected = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a0.p_2 composer = (a0.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
            return c4.F_2.a;
        }
        m0.q_2 modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, 16);
        D.k0_2 contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, 96, 7);
        D.g_2 arrangement = D.k_2.g(12);
        composer.U(-1528214894);
        // All eight constructor values are checked, so ExamDetailsContent is rebuilt when any of
        // them changes or when the slot holds a0.l_2.a.
        boolean invalid = composer.f(this.theme) | composer.f(this.settings) | composer.g(this.enabled) | composer.g(this.showOnlySelected) | composer.h(this.viewModel) | composer.d(this.count) | composer.d(this.limit) | composer.d(this.offset);
        Object content = composer.K();
        if (invalid || content == a0.l_2.a) {
            // ExamDetailsContent takes showOnlySelected before enabled, the reverse of this
            // constructor's order. Both are booleans, so swapping them would compile and silently
            // swap the flags.
            content = new ExamDetailsContent(this.count, this.limit, this.offset, this.viewModel, this.settings, this.theme, this.showOnlySelected, this.enabled);
            composer.e0(content);
        }
        composer.p(false);
        android.support.v4.media.session.b_2.g(modifier, null, contentPadding, arrangement, null, null, false, (p4.c_2) content, composer, 24966, 234);
        return c4.F_2.a;
    }
}
