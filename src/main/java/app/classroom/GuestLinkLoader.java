/*
 * Coroutine body that asks SchoolApiClient.createGuestLink for the captured session id and returns
 * whatever that call returns as the coroutine's result.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class GuestLinkLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure; otherwise the body continues straight to
        // the repository call.
        ResultKt.throwOnFailure(obj);
        return this.repository.createGuestLink(this.sessionId);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke creates a new instance bound to the given continuation, so the captured
        // repository and session id are reused while the continuation is not.
        return ((GuestLinkLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GuestLinkLoader(this.repository, this.sessionId, continuation);
    }

    public GuestLinkLoader(SchoolApiClient repository, String sessionId, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionId = sessionId;
    }

    public final SchoolApiClient repository;

    public final String sessionId;
}
