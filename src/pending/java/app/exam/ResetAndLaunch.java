package app.exam;

import a0.W_2;
import a0.a0_2;
import app.localization.LocaleStrings;
import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.List;

/**
 * Clears the loading state, then launches ExamStateLoader with the same state object.
 */
public final class ResetAndLaunch implements p4.a_2 {
    public final B4.A_2 scope;
    public final W_2 loadingState;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final List items;
    public final W_2 selectedState;
    public final a0_2 pager;
    public final W_2 indexState;
    public final k0.t_2 navigation;
    public final a0_2 listState;
    public final LocaleStrings navigator;

    public ResetAndLaunch(B4.A_2 coroutineScope, W_2 mutableState, SchoolApiClient schoolApiClient, ExamDetail examDetail, List list, W_2 mutableState2, a0_2 pager, W_2 mutableState3, k0.t_2 navigation, a0_2 listState, LocaleStrings localeStrings) {
        this.scope = coroutineScope;
        this.loadingState = mutableState;
        this.service = schoolApiClient;
        this.exam = examDetail;
        this.items = list;
        this.selectedState = mutableState2;
        this.pager = pager;
        this.indexState = mutableState3;
        this.navigation = navigation;
        this.listState = listState;
        this.navigator = localeStrings;
    }

    @Override
    public final Object invoke() {
        // The clear comes first, so it can never overwrite a value the loader writes.
        this.loadingState.setValue(null);
        // The loader receives loadingState itself, not a copy.
        B4.D_2.v(this.scope, null, new ExamStateLoader(this.service, this.exam, this.items, this.selectedState, this.pager, this.indexState, this.navigation, this.listState, this.navigator, this.loadingState, null), 3);
        return F_2.a;
    }
}
