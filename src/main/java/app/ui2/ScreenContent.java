/*
 * Bundles a view model, localized strings, a string and a callback into a two-argument function
 * that renders, with the Composer it is given, one of two composables chosen by $r8$classId. With
 * 0 it renders CalendarKt.EventEditorDialog, and with any other value
 * ActivityScreensKt.ActivityForm, both getting the same four values.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ScreenContent implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainViewModel f$0;
    public final /* synthetic */ LocaleStrings f$1;
    public final /* synthetic */ Function0 f$2;
    public final /* synthetic */ String f$3;

    /**
     * flags is not stored; classId fixes which branch invoke takes for the life of the instance.
     */
    public /* synthetic */ ScreenContent(MainViewModel mainViewModel, LocaleStrings localeStrings, String str, Function0 function0, int flags, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mainViewModel;
        this.f$1 = localeStrings;
        this.f$2 = function0;
        this.f$3 = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj2).getClass();
                // The two callees get different changed flags: 3073 here and 1 below.
                CalendarKt.EventEditorDialog(this.f$0, this.f$1, this.f$3, this.f$2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                ActivityScreensKt.ActivityForm(this.f$0, this.f$1, this.f$3, this.f$2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
