/*
 * Coroutine body that calls classChat on the school API client for the session carried by a join
 * response. create builds a new instance with the same client and response bound to the supplied
 * continuation, and invoke runs it at once with Unit. invokeSuspend reads the session id and
 * returns the client's result directly as the coroutine result.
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

public final class ClassChatAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SchoolApiClient classroom;
    public final JoinResponse joinResponse;

    public ClassChatAction(SchoolApiClient classroom, JoinResponse joinResponse, Continuation completion) {
        super(2, completion);
        this.classroom = classroom;
        this.joinResponse = joinResponse;
    }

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
        // Rethrows if the coroutine was resumed with a failed result, so classChat is reached only
        // on a normal start.
        kotlin.ResultKt.throwOnFailure(obj);
        String id = this.joinResponse.getSession().getId();
        return this.classroom.classChat(id);
    }
}
