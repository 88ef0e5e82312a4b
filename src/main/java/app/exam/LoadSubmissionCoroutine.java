/*
 * Coroutine body that calls SchoolApiClient.myExamSubmission with the stored exam's id and returns
 * whatever that call yields as the coroutine's result.
 */
package app.exam;

import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class LoadSubmissionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExamDetail exam;
    public final SchoolApiClient service;

    public LoadSubmissionCoroutine(SchoolApiClient schoolApiClient, ExamDetail examDetail, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.exam = examDetail;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadSubmissionCoroutine(this.service, this.exam, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke makes a new instance through create and runs its body straight away with Unit as
        // the resume value. The receiver argument is dropped because the body never uses a scope.
        // throwOnFailure would rethrow only if the resume value were a failure.
        return ((LoadSubmissionCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return this.service.myExamSubmission(this.exam.getId());
    }
}
