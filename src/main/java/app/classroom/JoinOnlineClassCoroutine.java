/*
 * Joins an online class through the school API client as a coroutine body. create and invoke
 * produce a fresh copy bound to the caller's continuation. invokeSuspend takes the session id from
 * the captured join response and returns the joinOnlineClass result as the coroutine's value.
 */
package app.classroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class JoinOnlineClassCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ltd.adamcodes.zclass.data.SchoolApiClient roomService;
    public final ltd.adamcodes.zclass.data.JoinResponse roomSession;

    public JoinOnlineClassCoroutine(ltd.adamcodes.zclass.data.SchoolApiClient roomService,
                                    ltd.adamcodes.zclass.data.JoinResponse roomSession,
                                    Continuation continuation) {
        super(2, continuation);
        this.roomService = roomService;
        this.roomSession = roomSession;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new JoinOnlineClassCoroutine(this.roomService, this.roomSession, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((JoinOnlineClassCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuationArg))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons switching = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the join call is skipped in
        // that case.
        kotlin.ResultKt.throwOnFailure(result);
        String roomID = this.roomSession.getSession().getId();

        // The value returned here becomes the coroutine's result; the session id is read anew on
        // each run from the captured join response.
        return this.roomService.joinOnlineClass(roomID);
    }
}
