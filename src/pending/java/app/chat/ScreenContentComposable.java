/*
 * Composable wrapper that redraws a screen. It passes the captured view model, title, optional
 * badge count, localization and color to GestureMetrics.screenContent together with the current
 * composer.
 */
package app.chat;

import app.composables.GestureMetrics;
import app.functions.Function2;
import app.lang.Unit;
import app.localization.LocaleStrings;
import app.runtime.Composer;
import app.runtime.ComposerHelper;
import app.school.MainViewModel;

public final class ScreenContentComposable implements Function2 {
    /**
     * A nullable Integer, forwarded unchanged, so a missing count stays null.
     */
    public final Integer $badgeCount;
    public final long $color;
    public final int $flags;
    public final LocaleStrings $localization;
    public final String $title;
    public final MainViewModel $viewModel;

    public ScreenContentComposable(MainViewModel mainViewModel, String str, Integer num, LocaleStrings localeStrings, long j, int i) {
        this.$viewModel = mainViewModel;
        this.$title = str;
        this.$badgeCount = num;
        this.$localization = localeStrings;
        this.$color = j;
        this.$flags = i;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // $flags gets bit 0 set before updateChangedFlags, so 8 becomes 9; this call has no
        // trailing int argument.
        GestureMetrics.screenContent(this.$viewModel, this.$title, this.$badgeCount, this.$localization, this.$color, composer, ComposerHelper.updateChangedFlags(this.$flags | 1));
        return Unit.INSTANCE;
    }
}
