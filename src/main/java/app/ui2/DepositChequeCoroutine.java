/*
 * Marks one fee cheque as deposited through the API. invokeSuspend sends the cheque's id and the
 * status string "deposited" to viewModel.apiClient.updateFeeCheque and returns that call's value
 * as the coroutine result. create rebuilds the lambda around the same view model and cheque for a
 * new continuation, and invoke starts it with Unit.
 */
package app.ui2;

import app.school.MainViewModel;

public final class DepositChequeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final ltd.adamcodes.zclass.data.FeeCheque cheque;

    public DepositChequeCoroutine(MainViewModel mainViewModel, ltd.adamcodes.zclass.data.FeeCheque feeCheque, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.cheque = feeCheque;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DepositChequeCoroutine(this.viewModel, this.cheque, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DepositChequeCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The status is a fixed literal, so this coroutine only ever requests the deposited state.
        return this.viewModel.apiClient.updateFeeCheque(this.cheque.getId(), "deposited");
    }
}
