/*
 * Runs a captured Function0 as the body of a coroutine lambda with no suspension point. invoke
 * uses create to build a fresh instance bound to the given continuation, then runs invokeSuspend
 * on it at once; the result is whatever action returns.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public InvokeSuspend(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InvokeSuspend(this.action, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failure carried by the incoming result, so action runs only on
        // a successful resume; invoke itself passes Unit.
        ResultKt.throwOnFailure(result);
        return this.action.invoke();
    }
}
