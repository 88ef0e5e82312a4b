package app.ui2;

import app.coroutines.Builders;
import app.coroutines.CoroutineScope;
import continuation.Continuation;
import core.Unit;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import suspending.SuspendLambda;

/**
 * Coroutine body that starts the assignment data load the first time it runs for a given view
 * model.
 */
public final class StartupLoader extends SuspendLambda implements Function2 {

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
        android.support.v4.media.session.b_2.I(result);
        AssignmentViewModel assignmentViewModel = this.viewModel;
        // The started flag limits the launch to once per view model, even when this body runs
        // again.
        if (!assignmentViewModel.started) {
            assignmentViewModel.started = true;
            LoadDataCoroutine loadDataCoroutine = new LoadDataCoroutine(assignmentViewModel, null);
            // The load is launched in the view model's own scope, not the caller's scope.
            // Cancelling the scope that ran this body does not stop it.
            Builders.launch(assignmentViewModel.scope, null, loadDataCoroutine, 3);
        }
        return Unit.INSTANCE;
    }
}
