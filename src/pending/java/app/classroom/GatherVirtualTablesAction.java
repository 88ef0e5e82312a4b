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

/**
 * Coroutine body that asks the client to gather virtual tables for the current session. It has no
 * suspension point and returns the client's result unchanged.
 */
public final class GatherVirtualTablesAction extends SuspendLambda implements Function2 {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public GatherVirtualTablesAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

    /**
     * Each run gets a fresh instance with the same captures. The scope argument is not kept.
     */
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
        b_2.I(obj);
        // The session id is read when the body runs, not at construction. A null session throws
        // here.
        String id = this.joinResponse.getSession().getId();
        return this.classroom.gatherVirtualTables(id);
    }
}
