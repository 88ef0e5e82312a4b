/*
 * Coroutine body that starts the assignment view model's data load once. It checks the model's
 * started flag, sets it, and launches a LoadDataCoroutine in the model's own scope; later runs
 * find the flag set and do nothing. invoke builds a copy through create and runs the body, which
 * returns Unit without suspending.
 */
package app.ui2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartupLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AssignmentViewModel viewModel;

    public StartupLoader(AssignmentViewModel assignmentViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = assignmentViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartupLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StartupLoader startupLoader = (StartupLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        startupLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        AssignmentViewModel assignmentViewModel = this.viewModel;
        // The flag is set before the launch, so a second run of this body does not start another
        // load, even if it happens while the first load is still running.
        if (!assignmentViewModel.started) {
            assignmentViewModel.started = true;
            LoadDataCoroutine loadDataCoroutine = new LoadDataCoroutine(assignmentViewModel);
            // Launches with an empty context and default start, so the load is scheduled at once
            // in the view model's scope and this body does not wait for it.
            BuildersKt.launch(assignmentViewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadDataCoroutine);
        }
        return Unit.INSTANCE;
    }
}
