/*
 * Composable icon for a play button. While the shared playing state is true it draws IconSet's
 * play icon; otherwise it draws the cached arrow-right icon. Either way it uses the captured
 * color.
 */
package app.chat;

import app.consents.IconSet;
import kotlin.jvm.functions.Function2;
import app.icons.ArrowRightIconCache;
import kotlin.Unit;
import app.localization.LocaleStrings;
import app.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class PlayButtonComposable implements Function2 {
    public final LocaleStrings $localization;
    public final long $color;
    public final MutableState $playing$delegate;

    public PlayButtonComposable(LocaleStrings localeStrings, long j, MutableState mutableState) {
        this.$localization = localeStrings;
        this.$color = j;
        this.$playing$delegate = mutableState;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        if ((i & 3) != 2 || !composer.getSkipping()) {
            // The playing state is read during composition, so a change to it redraws the icon.
            // The second argument is the escaped string when isPersian() is true and "Play"
            // otherwise.
            IconKt.Icon(((Boolean) this.$playing$delegate.getValue()).booleanValue() ? IconSet.getPlayIcon() : ArrowRightIconCache.get(), this.$localization.isPersian() ? "\u067e\u062e\u0634" : "Play", null, this.$color, composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
