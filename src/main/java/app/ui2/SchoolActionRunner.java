package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.screens.ScreenComponentsKt;
import ltd.adamcodes.zclass.data.User;

/**
 * kind picks the composable that receives the same four values: 0 gives PersonForm, 1 gives
 * AddStudentActions, any other gives StudentStatusBar.
 */
public final class SchoolActionRunner implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onDone;
    public final LocaleStrings settings;
    public final User school;
    public final MainViewModel viewModel;

    public SchoolActionRunner(final MainViewModel viewModel, final LocaleStrings settings, final User school, final kotlin.jvm.functions.Function0 onDone, final int n, final int n2) {
        this.kind = n2;
        this.viewModel = viewModel;
        this.settings = settings;
        this.school = school;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                // All three branches pass identical arguments, so adding a kind only needs another
                // case calling a matching composable.
                ScreenComponentsKt.PersonForm(this.viewModel, this.settings, this.school, this.onDone, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ScreenComponentsKt.AddStudentActions(this.viewModel, this.settings, this.school, this.onDone, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ScreenComponentsKt.StudentStatusBar(this.viewModel, this.settings, this.school, this.onDone, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
