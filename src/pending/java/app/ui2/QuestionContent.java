/*
 * Composable dialog content tied to a session id. It builds a confirm action, an ActionRunner
 * holding sessionId, the view model, onDismiss and nine state holders with a final argument of 4,
 * and stores it with the composer. It then passes that action to W.AppDialog.b together with an
 * enabled flag and a content lambda built from ParticipantAddedEvent and the LocaleStrings.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import java.util.Set;

public final class QuestionContent implements p4.Function2 {
    public final String sessionId;
    public final MainViewModel viewModel;
    public final p4.Function0 onDismiss;
    public final a0.MutableState titleState;
    public final a0.MutableState itemsState;
    public final a0.MutableState nameState;
    public final a0.MutableState dateState;
    public final a0.MutableState flagState;
    public final a0.MutableState textState;
    public final a0.MutableState answerState;
    public final a0.MutableState errorState;
    public final a0.MutableState pickedState;
    public final LocaleStrings navigation;

    public QuestionContent(String str, MainViewModel mainViewModel, p4.Function0 function0, a0.MutableState mutableState, a0.MutableState mutableState2, a0.MutableState mutableState3, a0.MutableState mutableState4, a0.MutableState mutableState5, a0.MutableState mutableState6, a0.MutableState mutableState7, a0.MutableState mutableState8, a0.MutableState mutableState9, LocaleStrings localeStrings) {
        this.sessionId = str;
        this.viewModel = mainViewModel;
        this.onDismiss = function0;
        this.titleState = mutableState;
        this.itemsState = mutableState2;
        this.nameState = mutableState3;
        this.dateState = mutableState4;
        this.flagState = mutableState5;
        this.textState = mutableState6;
        this.answerState = mutableState7;
        this.errorState = mutableState8;
        this.pickedState = mutableState9;
        this.navigation = localeStrings;
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        a0.Composer composer = (a0.Composer) obj;
        // When the low two bits of the flags equal 2 and composer.B() is true, only composer.O()
        // runs and nothing else is built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            composer.U(1509745276);
            String str = this.sessionId;
            boolean changed = composer.f(str) | composer.h(this.viewModel) | composer.f(this.onDismiss);
            Object remembered = composer.K();
            // A new ActionRunner is built only when sessionId, viewModel or onDismiss report a
            // change, or when nothing is stored yet. The state holders are not part of this check,
            // so a stored runner keeps the holders it was first given.
            if (changed || remembered == a0.ComposerEmpty.a) {
                remembered = new app.school.ActionRunner(str, this.viewModel, this.onDismiss, this.titleState, this.itemsState, this.nameState, this.dateState, this.flagState, this.textState, this.answerState, this.errorState, this.pickedState, 4);
                composer.e0(remembered);
            }
            p4.Function0 onConfirm = (p4.Function0) remembered;
            composer.p(false);
            // Confirm is enabled only when the name is non-blank, the items set is non-empty and
            // the answer is non-blank. Example: name "Quiz", one item and answer "  " give false.
            boolean enabled = (app.StringUtils.isBlank((String) this.nameState.getValue()) || ((Set) this.itemsState.getValue()).isEmpty() || app.StringUtils.isBlank((String) this.answerState.getValue())) ? false : true;
            LocaleStrings localeStrings = this.navigation;
            W.AppDialog.b(onConfirm, null, enabled, null, null, null, null, null, i0.ComposableLambdas.b(-1988329333, new ParticipantAddedEvent(15, localeStrings), composer), composer, 805306368, 506);
        }
        return c4.Unit.a;
    }
}
