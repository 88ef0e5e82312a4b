/*
 * Coroutine body that turns class recording on or off. It reads the session id from $session and
 * passes it with the $recording flag to setClassRecording on $repository, returning that call's
 * result. create rebuilds the lambda with the same repository, session and flag for each new
 * continuation, and invoke runs the fresh copy at once.
 */
package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class RecordingToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final boolean $recording;

    public RecordingToggle(kotlin.coroutines.Continuation continuation, SchoolApiClient schoolApiClient, JoinResponse joinResponse, boolean recording) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$recording = recording;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecordingToggle) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new RecordingToggle(continuation, this.$repository, this.$session, this.$recording);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, so setClassRecording is not called in
        // that case.
        kotlin.ResultKt.throwOnFailure(result);
        String id = this.$session.getSession().getId();
        boolean recording = this.$recording;
        return this.$repository.setClassRecording(id, recording);
    }
}
