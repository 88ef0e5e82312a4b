/*
 * Coroutine body that returns getPolls from the school API client for a session id passed in
 * directly, rather than one read from a join response as the neighbouring actions do. create
 * copies the client and id into an instance bound to the new continuation, and invoke runs that
 * copy at once with Unit.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class GetPollsAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure(obj);
        // No suspension here: the client's return value is the coroutine result as it stands.
        return this.classroom.getPolls(this.sessionId);
    }
}
