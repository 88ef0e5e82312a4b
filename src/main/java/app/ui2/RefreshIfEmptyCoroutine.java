/*
 * A suspend lambda whose body does one synchronous check on the view model, with no suspension
 * point, and then completes with Unit.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;

// Loads the students when the attendance list is still empty.
public final class RefreshIfEmptyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public RefreshIfEmptyCoroutine(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshIfEmptyCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RefreshIfEmptyCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MainViewModel mainViewModel = this.viewModel;
        // With one or more attendance items nothing happens; otherwise true is passed straight to
        // loadStudents.
        if (mainViewModel.getAttendance().getItems().isEmpty()) {
            mainViewModel.loadStudents(true);
        }
        // Unit comes back in both cases, so the caller cannot tell whether a load was started.
        return Unit.INSTANCE;
    }
}
