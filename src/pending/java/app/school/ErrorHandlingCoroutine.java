package app.school;

import c4.F_2;
import g4.d_2;
import i4.j_2;
import p4.e_2;

/**
 * Coroutine body that shows the given error as a message. create copies viewModel and error into
 * each new instance.
 */
public final class ErrorHandlingCoroutine extends j_2 implements e_2 {
    public final MainViewModel viewModel;
    public final Throwable error;

    public ErrorHandlingCoroutine(MainViewModel mainViewModel, Throwable th, d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.error = th;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ErrorHandlingCoroutine(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and returns F_2.a, whatever invokeSuspend produced.
        ErrorHandlingCoroutine coroutine = (ErrorHandlingCoroutine) create((B4.A_2) obj, (d_2) obj2);
        F_2 unit = F_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 coroutineSingletons = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        MainViewModel mainViewModel = this.viewModel;
        // describeError turns the Throwable into the text before showMessage displays it.
        mainViewModel.showMessage(mainViewModel.describeError(this.error));
        return F_2.a;
    }
}
