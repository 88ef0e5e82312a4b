/*
 * Coroutine body that asks the school API client to assign a virtual table for the session named
 * in a join response. The constructor captures the client, the response, the table name and the
 * seat. create copies them into a fresh instance tied to a new continuation, and invoke runs that
 * copy straight away with Unit. invokeSuspend then makes one client call, and that call's return
 * value becomes the coroutine's result without suspending.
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

public final class AssignVirtualTableAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SchoolApiClient classroom;
    /**
     * Boxed, so the type allows a null seat, which reaches assignVirtualTable unchanged as its
     * third argument.
     */
    public final Integer seat;
    public final JoinResponse joinResponse;
    public final String tableName;

    public AssignVirtualTableAction(SchoolApiClient classroom, JoinResponse joinResponse, String tableName, Integer table, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
        this.tableName = tableName;
        this.seat = table;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new AssignVirtualTableAction(this.classroom, this.joinResponse, this.tableName, this.seat, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((AssignVirtualTableAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the API call is made only on a normal start.
        ResultKt.throwOnFailure(obj);
        String id = this.joinResponse.getSession().getId();
        return this.classroom.assignVirtualTable(id, this.tableName, this.seat);
    }
}
