/*
 * Coroutine body that returns the result of gatherVirtualTables on the school API client, keyed by
 * the session id of a join response. create copies the captured client and response into an
 * instance bound to the new continuation, and invoke runs that instance at once with Unit.
 * invokeSuspend makes the single call without suspending.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class GatherVirtualTablesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public GatherVirtualTablesAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new GatherVirtualTablesAction(this.classroom, this.joinResponse, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((GatherVirtualTablesAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the session id is read or the client is
        // called.
        ResultKt.throwOnFailure(obj);
        String id = this.joinResponse.getSession().getId();
        return this.classroom.gatherVirtualTables(id);
    }
}
