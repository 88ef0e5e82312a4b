package app.chat;

import android.support.v4.media.session.b_2;
import app.continuation.Continuation;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lang.Unit;
import app.school.MainViewModel;

/**
 * Suspend check that is true only when the count passed in is positive and the draft has items.
 */
public final class HasItemsChecker extends SuspendLambda implements Function2 {
    public int I$0;
    public final MainViewModel $viewModel;

    public HasItemsChecker(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HasItemsChecker hasItemsChecker = new HasItemsChecker(this.$viewModel, continuation);
        // The first argument must be a Number. Its int value is kept for the check.
        hasItemsChecker.I$0 = ((Number) obj).intValue();
        return hasItemsChecker;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((HasItemsChecker) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // For example, a count of 0 gives false with any draft, and a count of 3 with an empty
        // item list also gives false.
        return Boolean.valueOf(this.I$0 > 0 && !this.$viewModel.getDraftState().items.isEmpty());
    }
}
