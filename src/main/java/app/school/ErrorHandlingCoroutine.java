/*
 * Suspend block that reports one stored error: when run, it turns the throwable into text with
 * describeError and shows that text through showMessage. It never suspends, so invoke builds a
 * fresh instance bound to the given continuation and runs it to completion at once.
 */
package app.school;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ErrorHandlingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final Throwable error;

    public ErrorHandlingCoroutine(MainViewModel mainViewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.error = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorHandlingCoroutine(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured view model and error into a new instance, so every run starts
        // from its own coroutine state.
        ErrorHandlingCoroutine coroutine = (ErrorHandlingCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any message is shown.
        kotlin.ResultKt.throwOnFailure(obj);
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.showMessage(mainViewModel.describeError(this.error));
        return Unit.INSTANCE;
    }
}
