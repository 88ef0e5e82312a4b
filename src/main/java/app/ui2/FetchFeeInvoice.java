/*
 * Coroutine body that looks up one fee invoice through the view model's apiClient and returns
 * feeInvoice's result as the coroutine's result. create rebuilds the lambda with the same view
 * model and invoice id for a new continuation, and invoke runs that copy from the start with Unit.
 */
package app.ui2;

import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FetchFeeInvoice extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final String invoiceId;

    public FetchFeeInvoice(MainViewModel $viewModel, String $invoiceId, Continuation $completion) {
        super(2, $completion);
        this.viewModel = $viewModel;
        this.invoiceId = $invoiceId;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new FetchFeeInvoice(this.viewModel, this.invoiceId, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object $completion) {
        return ((FetchFeeInvoice) create(scope, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when $result carries a failure; the Unit passed in by invoke
        // goes through.
        kotlin.ResultKt.throwOnFailure($result);
        return this.viewModel.apiClient.feeInvoice(this.invoiceId);
    }
}
