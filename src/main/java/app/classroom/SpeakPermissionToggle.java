/*
 * Coroutine body that grants or revokes one student's permission to speak in the class session.
 * $allow chooses grantSpeak or revokeSpeak on $repository; either is called with the session id
 * and $studentId, and its result is returned. create copies the four captured values into a new
 * instance for each continuation, and invoke runs that copy.
 */
package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class SpeakPermissionToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $allow;
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final String $studentId;

    public SpeakPermissionToggle(boolean allow, SchoolApiClient schoolApiClient, JoinResponse joinResponse, String studentId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$allow = allow;
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$studentId = studentId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpeakPermissionToggle) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new SpeakPermissionToggle(this.$allow, this.$repository, this.$session, this.$studentId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure the coroutine was resumed with is rethrown before either request is made.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.$allow) {
            return this.$repository.grantSpeak(this.$session.getSession().getId(), this.$studentId);
        }
        return this.$repository.revokeSpeak(this.$session.getSession().getId(), this.$studentId);
    }
}
