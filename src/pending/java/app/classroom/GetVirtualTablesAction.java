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

public final class GetVirtualTablesAction extends SuspendLambda implements Function2 {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public GetVirtualTablesAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new GetVirtualTablesAction(this.classroom, this.joinResponse, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((GetVirtualTablesAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        String id = this.joinResponse.getSession().getId();
        return this.classroom.getVirtualTables(id);
    }
}
