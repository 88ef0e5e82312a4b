/*
 * Coroutine body that calls clearPresentation on the school API client for the session in a join
 * response. Each run goes through create, which copies the client and response into an instance
 * bound to the new continuation. invoke then starts that copy with Unit and returns whatever
 * invokeSuspend returns, which is the client's result.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class ClearPresentationAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public ClearPresentationAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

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
        kotlin.ResultKt.throwOnFailure(obj);
        // The session id is read when the body runs, not when the action is built, so it comes
        // from the join response's session at that moment.
        String id = this.joinResponse.getSession().getId();
        return this.classroom.clearPresentation(id);
    }
}
