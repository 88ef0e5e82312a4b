/*
 * Coroutine body that asks the captured view model's apiClient for the fee invoice with the
 * captured id and returns that result directly. create copies the view model and id into a fresh
 * instance bound to the given continuation, and invoke chains create with invokeSuspend, so each
 * launch runs on its own instance.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InvoiceFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ MainViewModel $api;
    public final /* synthetic */ String $invoiceId;

    public InvoiceFetch(MainViewModel mainViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.$api = mainViewModel;
        this.$invoiceId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvoiceFetch(this.$api, this.$invoiceId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvoiceFetch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failure result; the body has no suspension point,
        // so it runs in one step.
        kotlin.ResultKt.throwOnFailure(obj);
        return this.$api.apiClient.feeInvoice(this.$invoiceId);
    }
}
