/*
 * Coroutine body that reloads students only when the view model's attendance list is empty. create
 * ignores its value argument and only keeps the view model; invoke builds a fresh instance, runs
 * invokeSuspend once and always returns Unit, because the body has no suspension point.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptyCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel $viewModel;

    public EmptyCheckCoroutine(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmptyCheckCoroutine(this.$viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        EmptyCheckCoroutine coroutine = (EmptyCheckCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MainViewModel viewModel = this.$viewModel;
        // Keeps a screen that already has attendance rows from reloading them; loadStudents(true)
        // runs only when the item list is empty at the moment this coroutine runs.
        if (viewModel.getAttendance().getItems().isEmpty()) {
            viewModel.loadStudents(true);
        }
        return Unit.INSTANCE;
    }
}
