/*
 * Coroutine body that sends the action "join" for one virtual table on the teacher's side. It
 * calls teacherVirtualTable on $repository with the session id, $tableId boxed as an Integer and
 * that action string, and returns the call's result. create copies the repository, session and
 * table id into a fresh instance per continuation, and invoke runs it.
 */
package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class TeacherTableJoin extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final int $tableId;

    public TeacherTableJoin(SchoolApiClient schoolApiClient, JoinResponse joinResponse, int tableId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$tableId = tableId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TeacherTableJoin) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new TeacherTableJoin(this.$repository, this.$session, this.$tableId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any request is sent.
        kotlin.ResultKt.throwOnFailure(result);
        String id = this.$session.getSession().getId();
        Integer numBoxInt = new Integer(this.$tableId);
        // TeacherTablePeek makes the same call and differs only in the action string.
        return this.$repository.teacherVirtualTable(id, numBoxInt, "join");
    }
}
