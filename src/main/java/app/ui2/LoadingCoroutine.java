/*
 * Asks the view model to load students, passing true, from inside a coroutine launched by its
 * caller. The body has no suspension point: invokeSuspend calls viewModel.loadStudents(true)
 * directly and returns Unit. invoke creates a fresh instance for the continuation, runs it and
 * returns Unit whatever the result.
 */
package app.ui2;

import app.school.MainViewModel;

public final class LoadingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public LoadingCoroutine(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadingCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LoadingCoroutine loadingCoroutine = (LoadingCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result from resumption is rethrown, so loadStudents is not called in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.loadStudents(true);
        return kotlin.Unit.INSTANCE;
    }
}
