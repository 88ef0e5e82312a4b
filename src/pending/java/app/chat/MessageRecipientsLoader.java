package app.chat;

import android.support.v4.media.session.b_2;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lang.Unit;
import app.school.MainViewModel;

/**
 * Coroutine body that fetches the message recipients through the view model's API client and
 * returns the result unchanged.
 */
public final class MessageRecipientsLoader extends SuspendLambda implements Function2 {
    public final MainViewModel $viewModel;

    public MessageRecipientsLoader(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MessageRecipientsLoader(this.$viewModel, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageRecipientsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // The call takes no continuation, so it blocks whichever thread the launcher's dispatcher
        // runs this on.
        return this.$viewModel.apiClient.getMessageRecipients();
    }
}
