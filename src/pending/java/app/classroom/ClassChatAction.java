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
 * Fetches class chat for the current session. There is no suspension point, and the client's
 * return value and exceptions pass straight through.
 */
public final class ClassChatAction extends SuspendLambda implements Function2 {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public ClassChatAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

    /**
     * A new instance per run, so runs never share fields.
     */
    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new ClassChatAction(this.classroom, this.joinResponse, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ClassChatAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // The id is read at run time and needs a non-null session.
        String id = this.joinResponse.getSession().getId();
        return this.classroom.classChat(id);
    }
}
