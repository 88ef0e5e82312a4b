package app.ui2;

import app.school.MainViewModel;

public final class FeeInvoiceFetcher extends i4.j_2 implements p4.e_2 {
    public final MainViewModel viewModel;
    public final String invoiceId;

    public FeeInvoiceFetcher(MainViewModel mainViewModel, String str, g4.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.invoiceId = str;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new FeeInvoiceFetcher(this.viewModel, this.invoiceId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling coroutine classes, this returns what invokeSuspend returns, which is
        // the feeInvoice result for invoiceId.
        return ((FeeInvoiceFetcher) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.I(obj);
        // invoiceId is passed on unchecked, so null reaches feeInvoice as is.
        return this.viewModel.apiClient.feeInvoice(this.invoiceId);
    }
}
