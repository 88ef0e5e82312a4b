/*
 * Coroutine body that asks the view model's API client for the fee plans of the captured plan
 * group and returns that result as the coroutine's value. create builds a fresh instance with the
 * same view model and group, and invoke runs it straight through invokeSuspend. Exceptions from
 * feePlans are not caught here, so they reach whoever awaits the coroutine.
 */
package app.ui2;

import app.school.MainViewModel;

public final class FetchFeePlans extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel $viewModel;
    public final String $planGroup;

    public FetchFeePlans(MainViewModel mainViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$planGroup = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FetchFeePlans(this.$viewModel, this.$planGroup, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchFeePlans) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return this.$viewModel.apiClient.feePlans(this.$planGroup);
    }
}
