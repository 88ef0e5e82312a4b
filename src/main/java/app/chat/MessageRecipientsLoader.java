/*
 * Coroutine body that asks the view model's API client for the message recipients and returns the
 * answer unchanged. It needs no arguments beyond the view model. invoke creates a fresh copy bound
 * to the continuation and runs it, and any exception from the client propagates to the caller.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.school.MainViewModel;

public final class MessageRecipientsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel $viewModel;

    public MessageRecipientsLoader(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MessageRecipientsLoader(this.$viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageRecipientsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws at once if the coroutine was resumed with a failure, before the request is sent.
        ResultKt.throwOnFailure(obj);
        return this.$viewModel.apiClient.getMessageRecipients();
    }
}
