/*
 * Coroutine body that sends the teacher's virtual-table request with neither a table nor an
 * action. It calls teacherVirtualTable on $repository with the session id and null for both, and
 * returns the call's result. create copies the repository and session into a fresh instance per
 * continuation, and invoke runs it.
 */
package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class TeacherTableReset extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;

    public TeacherTableReset(SchoolApiClient schoolApiClient, JoinResponse joinResponse, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TeacherTableReset) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new TeacherTableReset(this.$repository, this.$session, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any request is sent.
        kotlin.ResultKt.throwOnFailure(result);
        String id = this.$session.getSession().getId();
        // TeacherTableJoin and TeacherTablePeek pass a table id and an action here, while this
        // call passes null for both.
        return this.$repository.teacherVirtualTable(id, null, null);
    }
}
