/*
 * Coroutine body that calls listHands on the school API client for the session in a join response.
 * create copies the client and response into an instance bound to the new continuation, and invoke
 * runs that instance straight away with Unit. invokeSuspend returns the client's result as the
 * coroutine result, with no suspension point.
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

public final class ListHandsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public ListHandsAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new ListHandsAction(this.classroom, this.joinResponse, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ListHandsAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Reached only after throwOnFailure has passed, so a failed resume never triggers the
        // call.
        String id = this.joinResponse.getSession().getId();
        return this.classroom.listHands(id);
    }
}
