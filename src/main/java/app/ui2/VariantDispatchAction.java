/*
 * A composable lambda that draws AnnouncementScreens.ActivityDates for a consent detail with the
 * given strings and colors. Both kind branches make the same call, so the output does not depend
 * on kind. The second argument of invoke is never read.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.consents.AnnouncementScreens;
import app.localization.LocaleStrings;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.ConsentDetail;

public final class VariantDispatchAction implements Function2 {
    public final int kind;
    /**
     * The three fields are passed unchanged, in this order, as the first three arguments of
     * ActivityDates.
     */
    public final ConsentDetail noteKey;
    public final LocaleStrings onApprove;
    public final ThemeColors onReject;

    public VariantDispatchAction(ConsentDetail consentDetail, LocaleStrings localeStrings, ThemeColors themeColors, int i, int i2) {
        this.kind = i2;
        this.noteKey = consentDetail;
        this.onApprove = localeStrings;
        this.onReject = themeColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The changed flags come from the constant 1 rather than from obj2, so the flags
                // the caller passes in have no effect on the call.
                AnnouncementScreens.ActivityDates(this.noteKey, this.onApprove, this.onReject, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                AnnouncementScreens.ActivityDates(this.noteKey, this.onApprove, this.onReject, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
