/*
 * Coroutine body that raises or lowers a hand in the class session: $up picks raiseHand or
 * lowerHand on $repository, and the session id comes from $session. create builds a fresh instance
 * carrying the same three captured values, and invoke runs that copy's invokeSuspend once.
 */
package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class HandRaiseToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $up;
    public final SchoolApiClient $repository;
    public final JoinResponse $session;

    public HandRaiseToggle(kotlin.coroutines.Continuation continuation, SchoolApiClient schoolApiClient, JoinResponse joinResponse, boolean up) {
        super(2, continuation);
        this.$up = up;
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Whatever invokeSuspend returns is not passed on; invoke returns Unit in every case.
        HandRaiseToggle toggle = (HandRaiseToggle) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        toggle.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new HandRaiseToggle(continuation, this.$repository, this.$session, this.$up);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so neither request is sent in that
        // case.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.$up) {
            this.$repository.raiseHand(this.$session.getSession().getId());
        } else {
            this.$repository.lowerHand(this.$session.getSession().getId());
        }
        return kotlin.Unit.INSTANCE;
    }
}
