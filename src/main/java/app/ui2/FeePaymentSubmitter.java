/*
 * A coroutine body that records a fee payment through the view model's API client. It sends the
 * fee id and amount fixed at construction, together with the date, method and note read from three
 * Compose states. invoke builds a fresh copy with create and runs invokeSuspend on it. The states
 * are read only when the body runs, so edits made between construction and launch are included in
 * the request.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FeePaymentSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final String feeId;
    public final long amount;
    public final MutableState dateState;
    public final MutableState methodState;
    public final MutableState noteState;

    public FeePaymentSubmitter(MainViewModel mainViewModel, String str, long j, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.feeId = str;
        this.amount = j;
        this.dateState = mutableState;
        this.methodState = mutableState2;
        this.noteState = mutableState3;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy gets the same state objects, not their current values, so it still reads the
        // latest form input.
        return new FeePaymentSubmitter(this.viewModel, this.feeId, this.amount, this.dateState, this.methodState, this.noteState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FeePaymentSubmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Each state value is cast to String at run time: a null value passes the cast, but any
        // other type throws ClassCastException before the request is sent.
        return this.viewModel.apiClient.addFeePayment(this.feeId, this.amount, (String) this.dateState.getValue(), (String) this.methodState.getValue(), (String) this.noteState.getValue());
    }
}
