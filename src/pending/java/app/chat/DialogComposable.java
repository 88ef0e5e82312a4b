/*
 * Composable wrapper that redraws dialog content for a message thread. It passes the thread,
 * localization, view model and $rememberedCopy value to GestureMetrics.dialogContent together with
 * the current composer.
 */
package app.chat;

import app.composables.GestureMetrics;
import app.functions.Function2;
import app.lang.Unit;
import app.localization.LocaleStrings;
import app.runtime.Composer;
import app.runtime.ComposerHelper;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.MessageThread;

public final class DialogComposable implements Function2 {
    public final MessageThread $item;
    public final LocaleStrings $localization;
    public final int $modifier;
    public final int $rememberedCopy;
    public final int $tMs;
    public final MainViewModel $viewModel;

    public DialogComposable(MessageThread messageThread, LocaleStrings localeStrings, MainViewModel mainViewModel, int i, int i2, int i3) {
        this.$item = messageThread;
        this.$localization = localeStrings;
        this.$viewModel = mainViewModel;
        this.$rememberedCopy = i;
        this.$tMs = i2;
        this.$modifier = i3;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // $tMs gets bit 0 set before updateChangedFlags, so 2 becomes 3; $modifier, an int here,
        // goes through unchanged as the last argument.
        GestureMetrics.dialogContent(this.$item, this.$localization, this.$viewModel, this.$rememberedCopy, composer, ComposerHelper.updateChangedFlags(this.$tMs | 1), this.$modifier);
        return Unit.INSTANCE;
    }
}
