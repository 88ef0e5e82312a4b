/*
 * Adapter that, when invoked with a composer, passes its captured view model, strings, colors and
 * three callbacks on to ArrowRightIconCache.Content together with a bits value, then returns
 * c4.F_2.a.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.theme.ThemeColors;
import app.widgets.ArrowRightIconCache;

public final class ScreenContentLambda2 implements p4.e_2 {
    public final AssignmentViewModel $viewModel;
    public final LocaleStrings $strings;
    public final ThemeColors $colors;
    public final p4.a_2 $onSubmit;
    public final p4.c_2 $onSelect;
    public final p4.c_2 $navigator;

    public ScreenContentLambda2(AssignmentViewModel assignmentViewModel, LocaleStrings localeStrings, ThemeColors themeColors, p4.a_2 function0, p4.c_2 function1, p4.c_2 function12, int i) {
        this.$viewModel = assignmentViewModel;
        this.$strings = localeStrings;
        this.$colors = themeColors;
        this.$onSubmit = function0;
        this.$onSelect = function1;
        this.$navigator = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a0.p_2 composer = (a0.p_2) obj;
        ((Number) obj2).intValue();
        // The bits value is computed on every call from a fixed constant, not from the incoming
        // second argument.
        int bits = a0.d_2.c0(224257);
        AssignmentViewModel viewModel = $viewModel;
        ThemeColors colors = $colors;
        p4.c_2 onSelect = $onSelect;
        p4.c_2 navigator = $navigator;
        ArrowRightIconCache.Content(viewModel, $strings, colors, $onSubmit, onSelect, navigator, composer, bits);
        return c4.F_2.a;
    }
}
