package app.ui2;

import B4.CoroutineScope;
import app.school.MainViewModel;
import c4.Unit;
import g4.Continuation;
import h4.CoroutineSingletons;
import i4.SuspendLambda;
import p4.Function2;

/**
 * Loads students only when the attendance list has no items. If items already exist, a repeat
 * launch does nothing.
 */
public final class EmptyCheckCoroutine extends SuspendLambda implements Function2 {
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
        // The body runs directly and invoke returns Unit, not the body's result.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I($result);
        MainViewModel viewModel = this.$viewModel;
        if (viewModel.getAttendanceState().items.isEmpty()) {
            viewModel.loadStudents(true);
        }
        return Unit.INSTANCE;
    }
}
