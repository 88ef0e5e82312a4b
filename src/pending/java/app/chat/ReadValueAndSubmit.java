/*
 * Coroutine body that sends the view model's current draft message through
 * MainViewModel.sendToRecipient. It reads draftMessage once, when it runs, so text entered after
 * that point is not included. invoke ignores the body's result and always returns Unit.
 */
package app.chat;

import android.support.v4.media.session.b_2;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lang.Unit;
import app.school.MainViewModel;

public final class ReadValueAndSubmit extends SuspendLambda implements Function2 {
    public final MainViewModel $viewModel;

    public ReadValueAndSubmit(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadValueAndSubmit(this.$viewModel, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ReadValueAndSubmit readValueAndSubmit = (ReadValueAndSubmit) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        readValueAndSubmit.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        MainViewModel mainViewModel = this.$viewModel;
        String str = (String) mainViewModel.draftMessage.getValue();
        // Only null stops the send; an empty string still goes to sendToRecipient.
        if (str == null) {
            return Unit.INSTANCE;
        }
        // The static form takes the view model as its first argument and the value read above as
        // its second.
        MainViewModel.sendToRecipient(mainViewModel, str);
        return Unit.INSTANCE;
    }
}
