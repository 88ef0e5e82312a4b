package app.ui2;

import app.school.MainViewModel;

/**
 * Coroutine that reloads students through loadStudents(true).
 */
public final class LoadingCoroutine extends i4.SuspendLambda implements p4.Function2 {
    public final MainViewModel viewModel;

    public LoadingCoroutine(MainViewModel mainViewModel, g4.Continuation continuation) {
        this.viewModel = mainViewModel;
        super(2, continuation);
    }

    @Override
    public final g4.Continuation create(Object obj, g4.Continuation continuation) {
        return new LoadingCoroutine(this.viewModel, continuation);
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body's result is discarded and Unit is returned. The body never returns the
        // suspended marker, so it finishes before this returns.
        LoadingCoroutine loadingCoroutine = (LoadingCoroutine) create((app.coroutines.CoroutineScope) obj, (g4.Continuation) obj2);
        c4.Unit unit = c4.Unit.a;
        loadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.CoroutineSingletons coroutineSingletons = h4.CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        this.viewModel.loadStudents(true);
        return c4.Unit.a;
    }
}
