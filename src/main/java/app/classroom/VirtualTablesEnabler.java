/*
 * Coroutine body that turns on virtual tables for the class session. It passes the session id and
 * the $tables count to enableVirtualTables on $repository and returns that call's result. create
 * copies the repository, session and count into a fresh instance for each continuation, and invoke
 * runs that copy at once.
 */
package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class VirtualTablesEnabler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final int $tables;

    public VirtualTablesEnabler(SchoolApiClient schoolApiClient, JoinResponse joinResponse, int tables, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$tables = tables;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VirtualTablesEnabler) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new VirtualTablesEnabler(this.$repository, this.$session, this.$tables, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before enableVirtualTables is called.
        kotlin.ResultKt.throwOnFailure(result);
        String id = this.$session.getSession().getId();
        int tables = this.$tables;
        return this.$repository.enableVirtualTables(id, tables);
    }
}
