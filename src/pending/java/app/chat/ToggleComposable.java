/*
 * Composable wrapper that draws one of two controls for the same view model, localization and
 * enabled flag. Variant 0 calls GestureMetrics.toggleSwitch, and any other variant calls
 * toggleCheckbox.
 */
package app.chat;

import app.composables.GestureMetrics;
import app.functions.Function2;
import app.lang.Unit;
import app.localization.LocaleStrings;
import app.runtime.Composer;
import app.runtime.ComposerHelper;
import app.school.MainViewModel;

public final class ToggleComposable implements Function2 {
    public final int variant;
    public final MainViewModel $viewModel;
    public final LocaleStrings $localization;
    public final boolean $enabled;

    public ToggleComposable(MainViewModel mainViewModel, LocaleStrings localeStrings, boolean z, int i, int i2) {
        // The variant comes from the last constructor argument.
        this.variant = i2;
        this.$viewModel = mainViewModel;
        this.$localization = localeStrings;
        this.$enabled = z;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The switch branch passes changed flags 1 to updateChangedFlags, while the
                // checkbox branch below passes 385; each value is fixed per branch.
                GestureMetrics.toggleSwitch(this.$viewModel, this.$localization, this.$enabled, composer, ComposerHelper.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                GestureMetrics.toggleCheckbox(this.$viewModel, this.$localization, this.$enabled, composer2, ComposerHelper.updateChangedFlags(385));
                return Unit.INSTANCE;
        }
    }
}
