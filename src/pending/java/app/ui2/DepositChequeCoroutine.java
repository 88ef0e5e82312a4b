package app.ui2;

import app.school.MainViewModel;

/**
 * Coroutine that marks a fee cheque as deposited through apiClient.updateFeeCheque and returns
 * that call's result.
 */
public final class DepositChequeCoroutine extends i4.SuspendLambda implements p4.Function2 {
    public final MainViewModel viewModel;
    public final ltd.adamcodes.zclass.data.FeeCheque cheque;

    public DepositChequeCoroutine(MainViewModel mainViewModel, ltd.adamcodes.zclass.data.FeeCheque feeCheque, g4.Continuation continuation) {
        this.viewModel = mainViewModel;
        this.cheque = feeCheque;
        super(2, continuation);
    }

    @Override
    public final g4.Continuation create(Object obj, g4.Continuation continuation) {
        return new DepositChequeCoroutine(this.viewModel, this.cheque, continuation);
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DepositChequeCoroutine) create((app.coroutines.CoroutineScope) obj, (g4.Continuation) obj2)).invokeSuspend(c4.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.CoroutineSingletons coroutineSingletons = h4.CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        // The status sent is always the fixed string "deposited", and cheque must be non-null.
        return this.viewModel.apiClient.updateFeeCheque(this.cheque.getId(), "deposited");
    }
}
