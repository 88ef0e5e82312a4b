/*
 * Maps a kind number to one screen composable and passes each the same captured MainViewModel and
 * LocaleStrings plus a Composer and flags. Several kinds share a screen; for example, kinds 2, 3
 * and 4 all render SubmissionContent. Any kind below 0 or above 27 falls to
 * ScreenUtils.AccountScreen.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.collections.ScreenUtils;
import app.consents.AnnouncementScreens;
import app.consents.IconSet;
import app.detail.GestureMetrics;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.ui.home.DashboardComposables;
import app.ui.home.PointsScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int kind;
    public final MainViewModel field;
    public final LocaleStrings style;

    /**
     * changed is not stored; every branch passes updateChangedFlags(1), so the caller's flags
     * never reach a screen.
     */
    public ScreenLambda(MainViewModel field, LocaleStrings style, int changed, int kind) {
        this.kind = kind;
        this.field = field;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast happens before the switch, so a first argument that is not a Composer fails for
        // every kind; the int is cast but never used.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            // Kinds 0 and 1 render the same AnnouncementsScreen, so choosing between them changes
            // nothing at run time.
            case 0:
            case 1: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.AnnouncementsScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 2 to 4 all render SubmissionContent.
            case 2:
            case 3:
            case 4: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.SubmissionContent(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kind 5 is the only kind routed to showResults.
            case 5: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.showResults(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 6, 7 and 8 render ClassesScreen, and 9 to 11 render OnlineClassesScreen.
            case 6:
            case 7:
            case 8: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.ClassesScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 9:
            case 10:
            case 11: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.OnlineClassesScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 12 and 13 render report cards; 14 alone reaches ScreenHost.
            case 12:
            case 13: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.showReportCards(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.ScreenHost(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 15 and 16 are the two routed to IconSet.renderIconScreen.
            case 15:
            case 16: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                IconSet.renderIconScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 17 to 19 render the dashboard, while 20 and 21 render
            // DashboardComposables.renderResponsiveContent.
            case 17:
            case 18:
            case 19: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DashboardComposables.renderDashboard(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 20:
            case 21: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DashboardComposables.renderResponsiveContent(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 22 and 23 both call PointsScreensKt but render separate parts, the breakdown
            // and the balance card.
            case 22: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PointsScreensKt.PointsBreakdown(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 23: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PointsScreensKt.PointsBalanceCard(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 24 to 27 go to GestureMetrics: 24 and 25 share the detail screen, 26 renders
            // the list and 27 the summary.
            case 24:
            case 25: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                GestureMetrics.renderDetailScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 26: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                GestureMetrics.renderListScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 27: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                GestureMetrics.renderSummaryScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // A negative kind or one above 27 reaches AccountScreen, so an unexpected kind shows
            // this screen and does not throw.
            default: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenUtils.AccountScreen(field, style, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
