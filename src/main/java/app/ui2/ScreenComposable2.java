/*
 * Recomposition lambda for one announcement row. topicId picks the composable: 0 draws PostItem
 * and every other value draws AnnouncementItem. Both get the captured announcement, view model,
 * strings and colors. mode holds the caller's changed flags and is re-sent each time with its
 * lowest bit set.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.consents.AnnouncementScreens;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.theme.ThemeColors;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.Announcement;
import kotlin.jvm.functions.Function2;

public final class ScreenComposable2 implements Function2 {
    public final Announcement data;
    /**
     * The caller's changed flags, passed on again when this lambda runs.
     */
    public final int mode;
    public final LocaleStrings repository;
    public final ThemeColors extraColors;
    public final MainViewModel viewModel;

    /**
     * Only 0 is tested; every other value takes the default branch.
     */
    public final int topicId;

    public ScreenComposable2(Announcement announcement, MainViewModel mainViewModel, LocaleStrings strings, ThemeColors colors, int i, int i2) {
        this.topicId = i2;
        this.data = announcement;
        this.viewModel = mainViewModel;
        this.repository = strings;
        this.extraColors = colors;
        this.mode = i;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        switch (this.topicId) {
            case 0: {
                Composer composer = (Composer) param;
                ((Number) param2).intValue();
                // The lowest bit is forced on, so a mode of 6 becomes 7 and a mode of 7 stays 7.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
                AnnouncementScreens.PostItem(this.data, this.viewModel, this.repository, this.extraColors, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Any topicId other than 0, including negative values, draws AnnouncementItem.
            default: {
                Composer composer = (Composer) param;
                ((Number) param2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
                AnnouncementScreens.AnnouncementItem(this.data, this.viewModel, this.repository, this.extraColors, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
