package app.classroom;

import B4.CoroutineScope;
import android.support.v4.media.session.b_2;
import c4.Unit;
import g4.Continuation;
import h4.CoroutineSingletons;
import i4.SuspendLambda;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.Function2;

/**
 * Fetches polls for a session id fixed at construction. The sibling actions instead read the id
 * from the join response on each run.
 */
public final class GetPollsAction extends SuspendLambda implements Function2 {
    public final SchoolApiClient classroom;
    public final String sessionId;

    public GetPollsAction(SchoolApiClient classroom, String sessionId, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.sessionId = sessionId;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new GetPollsAction(this.classroom, this.sessionId, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((GetPollsAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // Never suspends. The client's result is returned unchanged and its exceptions propagate.
        return this.classroom.getPolls(this.sessionId);
    }
}
