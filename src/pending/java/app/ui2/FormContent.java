package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.User;

/**
 * When expanded, draws a button backed by a cached ProfileFormSubmitter. Otherwise draws a button
 * that runs onClick directly.
 */
public final class FormContent implements kotlin.jvm.functions.Function2 {
    public final a0.W_2 ageState;
    public final a0.W_2 cardState;
    public final a0.W_2 cityState;
    public final a0.W_2 countryState;
    public final a0.W_2 emailState;
    public final boolean expanded;
    public final a0.W_2 nameState;
    public final a0.W_2 notesState;
    public final kotlin.jvm.functions.Function0 onClick;
    public final a0.W_2 phoneState;
    public final LocaleStrings settings;
    public final User school;
    public final a0.W_2 streetState;
    public final MainViewModel viewModel;
    public final a0.W_2 zipState;

    public FormContent(boolean z, MainViewModel mainViewModel, LocaleStrings localeStrings, User user, kotlin.jvm.functions.Function0 function0, a0.W_2 mutableState, a0.W_2 mutableState2, a0.W_2 mutableState3, a0.W_2 mutableState4, a0.W_2 mutableState5, a0.W_2 mutableState6, a0.W_2 mutableState7, a0.W_2 mutableState8, a0.W_2 mutableState9, a0.W_2 mutableState10) {
        this.expanded = z;
        this.viewModel = mainViewModel;
        this.settings = localeStrings;
        this.school = user;
        this.onClick = function0;
        this.nameState = mutableState;
        this.emailState = mutableState2;
        this.phoneState = mutableState3;
        this.streetState = mutableState4;
        this.cityState = mutableState5;
        this.zipState = mutableState6;
        this.countryState = mutableState7;
        this.cardState = mutableState8;
        this.ageState = mutableState9;
        this.notesState = mutableState10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a0.p_2 composer = (a0.p_2) obj;
        // When the low two bits of the second argument equal 2 and composer.B() is true, only
        // composer.O() runs and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        }
        else if (this.expanded) {
            composer.U(2046279895);
            MainViewModel mainViewModel = this.viewModel;
            // The submit button is disabled while auto sync is on.
            final boolean enabled = !mainViewModel.isAutoSync();
            composer.U(-1873650545);
            boolean settingsChanged = composer.f(this.settings);
            final boolean viewModelChanged = composer.h(mainViewModel);
            final User school = this.school;
            final boolean schoolChanged = composer.h(school);
            final kotlin.jvm.functions.Function0 onClick = this.onClick;
            // The submitter is rebuilt only when settings, viewModel, school or onClick change, or
            // when the slot holds a0.l_2.a. Passing different form state objects alone keeps the
            // cached submitter with its old states.
            final boolean invalid = schoolChanged | settingsChanged | composer.f(onClick) | viewModelChanged;
            Object onSubmit = composer.K();
            if (invalid || onSubmit == a0.l_2.a) {
                onSubmit = new ProfileFormSubmitter(this.settings, this.viewModel, this.school, this.nameState, this.emailState, this.phoneState, this.streetState, this.cityState, this.zipState, this.countryState, this.cardState, this.ageState, this.notesState, onClick);
                composer.e0((Object)onSubmit);
            }
            // Each U call here is closed by a matching p(false): one pair around the cache lookup,
            // one around each branch.
            composer.p(false);
            W.C0_2.b((kotlin.jvm.functions.Function0)onSubmit, null, enabled, null, null, null, null, null, i0.f_2.b(2122920934, new StatusButtonContent(this.school, this.settings, 2), composer), composer, 805306368, 506);
            composer.p(false);
        }
        else {
            composer.U(2047658651);
            W.C0_2.i(this.onClick, null, false, null, null, null, i0.f_2.b(-586091504, new LabelledButtonContent(1, this.settings), composer), composer, 805306368, 510);
            composer.p(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
