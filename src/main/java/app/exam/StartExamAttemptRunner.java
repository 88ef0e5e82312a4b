/*
 * Coroutine body that calls SchoolApiClient.startExamAttempt with the stored exam's id and returns
 * that call's result as the coroutine's value.
 */
package app.exam;

import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class StartExamAttemptRunner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExamDetail exam;
    public final SchoolApiClient service;

    public StartExamAttemptRunner(SchoolApiClient schoolApiClient, ExamDetail examDetail, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.exam = examDetail;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StartExamAttemptRunner(this.service, this.exam, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance through create, which drops the receiver argument, and runs
        // its body at once with Unit as the resume value.
        return ((StartExamAttemptRunner) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return this.service.startExamAttempt(this.exam.getId());
    }
}
