package app.exam;

import a0.W_2;
import app.localization.LocaleStrings;
import app.question.ui.ComposablesKt;
import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.List;

/**
 * Forwards every captured value to ComposablesKt.l in its parameter order.
 */
public final class RefreshAction implements p4.a_2 {
    public final AttemptState attemptState;
    public final List items;
    public final LocaleStrings navigator;
    public final B4.A_2 scope;
    public final k0.t_2 navigation;
    public final W_2 stateA;
    public final W_2 stateB;
    public final W_2 stateC;
    public final W_2 stateD;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final p4.a_2 onComplete;
    public final int kind;

    public RefreshAction(AttemptState attemptState, List list, LocaleStrings localeStrings, B4.A_2 coroutineScope, k0.t_2 navigation, W_2 mutableState, W_2 mutableState2, W_2 mutableState3, W_2 mutableState4, SchoolApiClient schoolApiClient, ExamDetail examDetail, p4.a_2 function0, int kind) {
        this.kind = kind;
        this.attemptState = attemptState;
        this.items = list;
        this.navigator = localeStrings;
        this.scope = coroutineScope;
        this.navigation = navigation;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = mutableState3;
        this.stateD = mutableState4;
        this.service = schoolApiClient;
        this.exam = examDetail;
        this.onComplete = function0;
    }

    @Override
    public final Object invoke() {
        // The only difference between kinds is the last argument: kind 0 passes true, any other
        // kind false.
        switch (this.kind) {
            case 0:
                // ReloadCoroutine makes the same call with true, but only once per unstarted,
                // unfinished attempt; this path has no such guard.
                ComposablesKt.l(this.attemptState, this.items, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, this.exam, this.onComplete, true);
                return F_2.a;
            default:
                ComposablesKt.l(this.attemptState, this.items, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, this.exam, this.onComplete, false);
                return F_2.a;
        }
    }
}
