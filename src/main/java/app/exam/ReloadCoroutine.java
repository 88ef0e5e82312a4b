/*
 * Coroutine body that submits an exam attempt through ComposablesKt.submitAttempt, with true as
 * the final argument. It does this only when enabled is set, examState holds a value, and the
 * shared AttemptState reads neither started nor finished. Before calling, it sets started on that
 * shared object, which makes the flags act as a guard against repeat submissions from later
 * launches. Every other captured value is passed through untouched.
 */
package app.exam;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import app.question.ui.ComposablesKt;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.List;

public final class ReloadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AttemptState attemptState;
    public final MutableState examState;
    public final List items;
    public final LocaleStrings navigator;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap navigation;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final kotlin.jvm.functions.Function0 onComplete;
    public final boolean enabled;

    public ReloadCoroutine(boolean enabled, AttemptState attemptState, MutableState mutableState, List list, LocaleStrings localeStrings, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.snapshots.SnapshotStateMap navigation, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, SchoolApiClient schoolApiClient, ExamDetail examDetail, kotlin.jvm.functions.Function0 function0, kotlin.coroutines.Continuation continuation) {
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
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies every captured value into a new instance. The scope handed in by the
        // launcher is ignored, and the one captured at construction is used instead.
        boolean enabled = this.enabled;
        kotlin.jvm.functions.Function0 function0 = this.onComplete;
        return new ReloadCoroutine(enabled, this.attemptState, this.examState, this.items, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, this.exam, function0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body's result is discarded, so invoke always returns Unit.
        ReloadCoroutine reloadCoroutine = (ReloadCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reloadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both conditions must hold. If enabled is false or examState is null, nothing is
        // submitted and the attempt flags stay as they were.
        if (this.enabled && this.examState.getValue() != null) {
            AttemptState attemptState = this.attemptState;
            if (!attemptState.started && !attemptState.finished) {
                // started is set before submitAttempt runs. A later launch therefore sees started
                // as true and skips the call, unless something clears the flag first.
                attemptState.started = true;
                List list = this.items;
                ExamDetail examDetail = this.exam;
                kotlin.jvm.functions.Function0 function0 = this.onComplete;
                ComposablesKt.submitAttempt(attemptState, list, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, examDetail, function0, true);
            }
        }
        return Unit.INSTANCE;
    }
}
