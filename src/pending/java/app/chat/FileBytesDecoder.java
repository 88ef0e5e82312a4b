package app.chat;

import android.support.v4.media.session.b_2;
import app.composables.GestureMetrics;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lang.Failure;
import app.lang.Unit;
import app.school.MainViewModel;

/**
 * Coroutine body that fetches the bytes at a path and decodes them. Any thrown error ends as null,
 * not as an exception.
 */
public final class FileBytesDecoder extends SuspendLambda implements Function2 {
    public Object L$0;
    public final MainViewModel $viewModel;
    public final String $path;

    public FileBytesDecoder(MainViewModel mainViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileBytesDecoder fileBytesDecoder = new FileBytesDecoder(this.$viewModel, this.$path, continuation);
        // The launching scope is kept in L$0 and read back at the start of invokeSuspend.
        fileBytesDecoder.L$0 = obj;
        return fileBytesDecoder;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FileBytesDecoder) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        MainViewModel mainViewModel = this.$viewModel;
        String str = this.$path;
        try {
            // A fetch error and a decode error both land in the same catch. The fetch blocks the
            // running thread.
            createFailure = GestureMetrics.decodeBytes(mainViewModel.apiClient.fileBytes(str));
        } catch (Throwable th) {
            createFailure = b_2.n(th);
        }
        // A Failure result becomes null, so the caller only sees a decoded value or null.
        if (createFailure instanceof Failure) {
            return null;
        }
        return createFailure;
    }
}
