package app.exam;

import a0.W_2;
import app.localization.LocaleStrings;
import app.question.ui.ComposablesKt;
import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.List;

/**
 * Starts the attempt at most once while started stays true.
 */
public final class ReloadCoroutine extends i4.j_2 implements p4.e_2 {
    public final AttemptState attemptState;
    public final W_2 examState;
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
    public final boolean enabled;

    public ReloadCoroutine(boolean enabled, AttemptState attemptState, W_2 mutableState, List list, LocaleStrings localeStrings, B4.A_2 coroutineScope, k0.t_2 navigation, W_2 mutableState2, W_2 mutableState3, W_2 mutableState4, W_2 mutableState5, SchoolApiClient schoolApiClient, ExamDetail examDetail, p4.a_2 function0, g4.d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.attemptState = attemptState;
        this.examState = mutableState;
        this.items = list;
        this.navigator = localeStrings;
        this.scope = coroutineScope;
        this.navigation = navigation;
        this.stateA = mutableState2;
        this.stateB = mutableState3;
        this.stateC = mutableState4;
        this.stateD = mutableState5;
        this.service = schoolApiClient;
        this.exam = examDetail;
        this.onComplete = function0;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        boolean enabled = this.enabled;
        p4.a_2 function0 = this.onComplete;
        return new ReloadCoroutine(enabled, this.attemptState, this.examState, this.items, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, this.exam, function0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend's result is discarded; callers always get the unit value.
        ReloadCoroutine reloadCoroutine = (ReloadCoroutine) create((B4.A_2) obj, (g4.d_2) obj2);
        F_2 unit = F_2.a;
        reloadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 coroutineSingletons = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        // Nothing happens when disabled or while examState is still null.
        if (this.enabled && this.examState.getValue() != null) {
            AttemptState attemptState = this.attemptState;
            // A finished attempt is never restarted here, even if started was reset.
            if (!attemptState.started && !attemptState.finished) {
                // started is set before the call so a repeated run of this coroutine sees it and
                // skips.
                attemptState.started = true;
                List list = this.items;
                ExamDetail examDetail = this.exam;
                p4.a_2 function0 = this.onComplete;
                ComposablesKt.l(attemptState, list, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, examDetail, function0, true);
            }
        }
        return F_2.a;
    }
}
