/*
 * Coroutine body that asks the main view model to load students, with true as the argument, but
 * only when the attendance item list is empty. invoke builds a fresh copy through create and runs
 * invokeSuspend on it at once. The body never suspends, so Unit comes back straight away.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmptyStateLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainViewModel viewModel;

    public EmptyStateLoader(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EmptyStateLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        EmptyStateLoader emptyStateLoader = (EmptyStateLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emptyStateLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MainViewModel mainViewModel = this.viewModel;
        // An attendance list that already has items skips the load, so running this body again
        // does not reload the students.
        if (mainViewModel.getAttendance().getItems().isEmpty()) {
            mainViewModel.loadStudents(true);
        }
        return Unit.INSTANCE;
    }
}
