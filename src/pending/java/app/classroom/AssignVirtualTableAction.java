package app.classroom;

import B4.CoroutineScope;
import android.support.v4.media.session.b_2;
import c4.Unit;
import g4.Continuation;
import h4.CoroutineSingletons;
import i4.SuspendLambda;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.Function2;

public final class AssignVirtualTableAction extends SuspendLambda implements Function2 {
    public final SchoolApiClient classroom;
    public final Integer seat;
    public final JoinResponse joinResponse;
    public final String tableName;

    /**
     * The parameter order is tableName, then table, and table is stored as seat. create passes
     * them back in this same order, so the two must stay in step.
     */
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
        b_2.I(obj);
        String id = this.joinResponse.getSession().getId();
        // seat is an Integer, may be null, and goes to the client unchanged. The session id is
        // read when the body runs, so the session must be non-null.
        return this.classroom.assignVirtualTable(id, this.tableName, this.seat);
    }
}
