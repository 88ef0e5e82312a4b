/*
 * Coroutine body that fetches a file's bytes through the view model's API client, using the
 * captured string as the key, and decodes them into an Android Bitmap. create copies the captured
 * view model and key into a fresh instance and stores the scope. invoke chains create and
 * invokeSuspend, and invokeSuspend does all the work in one pass without suspending.
 */
package app.ui2;

import android.graphics.BitmapFactory;
import kotlin.ResultKt;
import app.school.MainViewModel;

public final class DecodeBitmapFile extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final MainViewModel $context;
    public final String $triple;

    public DecodeBitmapFile(MainViewModel mainViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = mainViewModel;
        this.$triple = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        DecodeBitmapFile decodeBitmapFile = new DecodeBitmapFile(this.$context, this.$triple, continuation);
        decodeBitmapFile.scope = obj;
        return decodeBitmapFile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DecodeBitmapFile) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object result;
        try {
            byte[] byArray = this.$context.apiClient.fileBytes(this.$triple);
            // decodeByteArray returns null when the bytes are not a decodable image, so the result
            // can be null without any exception. A null byte array throws on length and is caught
            // below.
            result = BitmapFactory.decodeByteArray(byArray, 0, byArray.length);
        } catch (Throwable th) {
            // Any Throwable, errors included, is wrapped as a failure instead of leaving the
            // coroutine.
            result = ResultKt.createFailure(th);
        }
        // A failed download or decode yields no bitmap
        return result instanceof kotlin.Result.Failure ? null : result;
    }
}
