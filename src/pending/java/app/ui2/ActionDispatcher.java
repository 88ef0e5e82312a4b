/*
 * Composable content that routes to one of six report or status screens, selected by kind: 0
 * ViewModelScreen, 1 HardwareStatusScreen, 2 MalfunctionScreen, 3 ReviewScreen, 4
 * ReviewListScreen, and any other value ClassReviewReportScreen. Every screen gets the same view
 * model, LocaleStrings and onDone callback, plus the composer.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;

public final class ActionDispatcher implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MainViewModel viewModel;
    /**
     * Holds the LocaleStrings instance handed to every screen as its second argument.
     */
    public final LocaleStrings navigation;
    public final kotlin.jvm.functions.Function0 onDone;

    public ActionDispatcher(MainViewModel mainViewModel, LocaleStrings localeStrings, kotlin.jvm.functions.Function0 function0, int i, int i2) {
        this.kind = i2;
        this.viewModel = mainViewModel;
        this.navigation = localeStrings;
        this.onDone = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = kotlin.Unit.INSTANCE;
        // Values above 4, and any negative value, fall to the default branch and show the class
        // review report.
        int i2 = this.kind;
        a0.Composer composer = (a0.Composer) obj;
        switch (i2) {
            case 0: {
                // Kinds 0 to 2 pass c0(385) as the last argument and kinds 3 and up pass c0(1);
                // keep that pairing when adding a screen.
                int changedFlags = a0.ComposerHelper.c0(385);
                app.screens.ScreenComponentsKt.ViewModelScreen(this.viewModel, this.navigation, this.onDone, composer, changedFlags);
                break;
            }
            case 1: {
                int changedFlags = a0.ComposerHelper.c0(385);
                app.reports.HardwareScreens.HardwareStatusScreen(this.viewModel, this.navigation, this.onDone, composer, changedFlags);
                break;
            }
            case 2: {
                int changedFlags = a0.ComposerHelper.c0(385);
                app.reports.HardwareScreens.MalfunctionScreen(this.viewModel, this.navigation, this.onDone, composer, changedFlags);
                break;
            }
            case 3: {
                int changedFlags = a0.ComposerHelper.c0(1);
                app.reports.ReviewScreens.ReviewScreen(this.viewModel, this.navigation, this.onDone, composer, changedFlags);
                break;
            }
            case 4: {
                int changedFlags = a0.ComposerHelper.c0(1);
                app.reports.ReviewScreens.ReviewListScreen(this.viewModel, this.navigation, this.onDone, composer, changedFlags);
                break;
            }
            default: {
                int changedFlags = a0.ComposerHelper.c0(1);
                app.reports.ReviewScreens.ClassReviewReportScreen(this.viewModel, this.navigation, this.onDone, composer, changedFlags);
                break;
            }
        }
        return obj3;
    }
}
