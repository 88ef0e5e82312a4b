package app.ui2;

import app.school.MainViewModel;

/**
 * Coroutine that fetches one fee invoice by id through the view model's apiClient.
 */
public final class FeeInvoiceCoroutine extends i4.SuspendLambda implements p4.Function2 {
    public final MainViewModel viewModel;
    public final ltd.adamcodes.zclass.data.FeeInvoice invoice;

    public FeeInvoiceCoroutine(MainViewModel mainViewModel, ltd.adamcodes.zclass.data.FeeInvoice feeInvoice, g4.Continuation continuation) {
        this.viewModel = mainViewModel;
        this.invoice = feeInvoice;
        super(2, continuation);
    }

    @Override
    public final g4.Continuation create(Object obj, g4.Continuation continuation) {
        return new FeeInvoiceCoroutine(this.viewModel, this.invoice, continuation);
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike LoadingCoroutine, this returns the body's result, so the caller receives the
        // feeInvoice value.
        return ((FeeInvoiceCoroutine) create((app.coroutines.CoroutineScope) obj, (g4.Continuation) obj2)).invokeSuspend(c4.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.CoroutineSingletons coroutineSingletons = h4.CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        // invoice must be non-null. The call completes in this single step.
        return this.viewModel.apiClient.feeInvoice(this.invoice.getId());
    }
}
