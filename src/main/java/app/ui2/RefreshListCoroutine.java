/*
 * A suspend lambda that hands the view model's submissions holder to runLoad, together with a
 * ChatCallbacks built with code 4 and an ApiCallSupplier built with the stored string and code 10.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.school.ApiCallSupplier;
import app.school.ChatCallbacks;
import app.school.MainViewModel;

public final class RefreshListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    /**
     * Passed unchanged to ApiCallSupplier; it is not checked for null or empty here.
     */
    public final String argument;

    public RefreshListCoroutine(MainViewModel mainViewModel, String argument, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshListCoroutine(this.viewModel, this.argument, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RefreshListCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = this.argument;
        MainViewModel mainViewModel = this.viewModel;
        // Both helper objects are built on this same view model instance, so runLoad, its
        // callbacks and its supplier all work on one shared view model.
        mainViewModel.runLoad(mainViewModel.getSubmissions(), new ChatCallbacks(mainViewModel, 4), new ApiCallSupplier(mainViewModel, str, 10));
        // runLoad is called as a plain method, so the coroutine finishes with Unit as soon as
        // runLoad returns.
        return Unit.INSTANCE;
    }
}
