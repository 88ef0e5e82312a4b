/*
 * Wraps a call to AnnouncementScreens.showUsersByRole as a function of a Composer and an int, so
 * the captured view model, strings and navigation state can be passed on a later call. Every kind,
 * known or not, makes the same call with flags from updateChangedFlags(1) and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.consents.AnnouncementScreens;
import app.localization.LocaleStrings;
import app.nav.NavState;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda2 implements Function2 {
    /**
     * Only selects a switch branch, and the three branches are identical, so any int behaves the
     * same.
     */
    public final int kind;
    public final MainViewModel field;
    public final LocaleStrings onModel;
    public final NavState param;

    /**
     * changed is not stored, so it never reaches showUsersByRole.
     */
    public ActionLambda2(MainViewModel field, LocaleStrings onModel, NavState param, int changed, int kind) {
        this.kind = kind;
        this.field = field;
        this.onModel = onModel;
        this.param = param;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer fails here with ClassCastException; the int is
        // only cast to Number and its value is dropped.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.showUsersByRole(field, onModel, this.param, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.showUsersByRole(field, onModel, this.param, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnnouncementScreens.showUsersByRole(field, onModel, this.param, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
