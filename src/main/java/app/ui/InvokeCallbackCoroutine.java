/*
 * Coroutine body that calls one Function0 and completes with Unit, so a plain callback can run
 * wherever a two-argument suspend block is expected.
 */
package app.ui;

public final class InvokeCallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 callback;

    public InvokeCallbackCoroutine(kotlin.jvm.functions.Function0 function0, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = function0;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; each launch gets a fresh instance holding the same
        // callback.
        return new InvokeCallbackCoroutine(callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InvokeCallbackCoroutine dictionary = (InvokeCallbackCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so its result is dropped and Unit is returned directly.
        dictionary.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // An exception thrown by the callback propagates out of the coroutine unchanged.
        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
