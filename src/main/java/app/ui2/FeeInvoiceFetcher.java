package app.ui2;

import app.school.MainViewModel;

public final class FeeInvoiceFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final String invoiceId;

    public FeeInvoiceFetcher(MainViewModel mainViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.invoiceId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FeeInvoiceFetcher(this.viewModel, this.invoiceId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling coroutine classes, this returns what invokeSuspend returns, which is
        // the feeInvoice result for invoiceId.
        return ((FeeInvoiceFetcher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // invoiceId is passed on unchecked, so null reaches feeInvoice as is.
        return this.viewModel.apiClient.feeInvoice(this.invoiceId);
    }
}
