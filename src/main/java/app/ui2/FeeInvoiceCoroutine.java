/*
 * Fetches one fee invoice by id: invokeSuspend passes invoice.getId() to
 * viewModel.apiClient.feeInvoice and returns what that call returns. The view model and invoice
 * are captured at construction, create copies both into a new instance for each continuation, and
 * invoke creates that instance and runs it with Unit as the resume value.
 */
package app.ui2;

import app.school.MainViewModel;

public final class FeeInvoiceCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final ltd.adamcodes.zclass.data.FeeInvoice invoice;

    public FeeInvoiceCoroutine(MainViewModel mainViewModel, ltd.adamcodes.zclass.data.FeeInvoice feeInvoice, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.invoice = feeInvoice;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FeeInvoiceCoroutine(this.viewModel, this.invoice, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FeeInvoiceCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in on resume is rethrown here, before the invoice is requested.
        kotlin.ResultKt.throwOnFailure(obj);
        return this.viewModel.apiClient.feeInvoice(this.invoice.getId());
    }
}
