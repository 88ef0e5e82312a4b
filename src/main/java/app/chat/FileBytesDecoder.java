/*
 * Coroutine body that downloads the bytes at a path through the view model's API client, decodes
 * them with GestureMetrics.decodeBytes, and turns any failure into null. create stores the
 * coroutine scope in L$0, and invoke runs the body on that fresh copy.
 */
package app.chat;

import kotlin.ResultKt;
import app.gestures.GestureMetrics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result.Failure;
import kotlin.Unit;
import app.school.MainViewModel;

public final class FileBytesDecoder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Coroutine scope handed to create; invokeSuspend reads it back, but the result does not
     * depend on it.
     */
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
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        MainViewModel mainViewModel = this.$viewModel;
        String str = this.$path;
        // The download and the decode are both inside the try, so a throw from either one, errors
        // included, is wrapped as a Result failure instead of propagating.
        try {
            createFailure = GestureMetrics.decodeBytes(mainViewModel.apiClient.fileBytes(str));
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        // A failure maps to null. For example, a network exception from fileBytes yields null, the
        // same value a caller sees for a decode error.
        if (createFailure instanceof Failure) {
            return null;
        }
        return createFailure;
    }
}
