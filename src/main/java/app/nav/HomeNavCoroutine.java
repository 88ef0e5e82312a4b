/*
 * A one-step coroutine body that calls the callback with NavState.Home when its captured state is
 * NavState.More, then finishes; any other state leaves the callback uncalled. invoke makes a fresh
 * copy through create with the given continuation and runs invokeSuspend on that copy directly, so
 * each launch works on its own instance.
 */
package app.nav;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HomeNavCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavState state;
    public final Function1 callback;

    public HomeNavCoroutine(NavState state, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeNavCoroutine(this.state, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each run gets its own instance from create, carrying the same state and callback.
        HomeNavCoroutine breaker = (HomeNavCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit settings = Unit.INSTANCE;
        breaker.invokeSuspend(settings);
        return settings;
    }

    @Override
    public final Object invokeSuspend(Object coroutine) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any navigation happens.
        kotlin.ResultKt.throwOnFailure(coroutine);
        // Leaving the More tab sends the user back to Home.
        NavState more = NavState.More;
        if (this.state == more) {
            NavState navState = NavState.Home;
            callback.invoke(navState);
        }

        return Unit.INSTANCE;
    }
}
