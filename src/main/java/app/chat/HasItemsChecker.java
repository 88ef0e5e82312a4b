/*
 * Coroutine body that takes an int and answers whether it is positive and the view model's thread
 * messages hold at least one item. create unboxes the first argument into I$0, and invoke boxes it
 * again so that create receives an Integer.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.school.MainViewModel;

public final class HasItemsChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public int I$0;
    public final MainViewModel $viewModel;

    public HasItemsChecker(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HasItemsChecker hasItemsChecker = new HasItemsChecker(this.$viewModel, continuation);
        // The first argument must be a Number; anything else throws ClassCastException.
        hasItemsChecker.I$0 = ((Number) obj).intValue();
        return hasItemsChecker;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((HasItemsChecker) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The count is checked first, so for 0 or a negative count the message list is never read.
        // For example, 3 with an empty list gives false, and 3 with one item gives true.
        return Boolean.valueOf(this.I$0 > 0 && !this.$viewModel.getThreadMessages().getItems().isEmpty());
    }
}
