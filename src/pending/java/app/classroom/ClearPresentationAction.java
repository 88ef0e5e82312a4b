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
 * Clears the presentation for the current session. It never suspends, and the client's value and
 * exceptions pass straight through.
 */
public final class ClearPresentationAction extends SuspendLambda implements Function2 {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public ClearPresentationAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

    /**
     * A new instance per run; the scope argument is not kept.
     */
    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new ClearPresentationAction(this.classroom, this.joinResponse, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ClearPresentationAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // Read at run time; a null session throws.
        String id = this.joinResponse.getSession().getId();
        return this.classroom.clearPresentation(id);
    }
}
