/*
 * Coroutine body that downloads the bytes for one key through SchoolApiClient.fileBytes and
 * decodes them into an Android Bitmap with BitmapFactory. Any exception from the download or the
 * decode is caught, wrapped as a Result failure and turned into a null return, so callers get null
 * rather than an exception.
 */
package app.exam;

import android.graphics.BitmapFactory;

import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class LoadImageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient service;
    public final String key;
    public Object target;

    public LoadImageCoroutine(SchoolApiClient schoolApiClient, String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create builds a fresh instance for each run and stores the receiver it was given in
        // target, which invokeSuspend reads back.
        LoadImageCoroutine loadImageCoroutine = new LoadImageCoroutine(this.service, this.key, continuation);
        loadImageCoroutine.target = obj;
        return loadImageCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadImageCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.target;
        String str = this.key;
        try {
            byte[] bytes = this.service.fileBytes(str);
            // BitmapFactory.decodeByteArray itself returns null when the bytes are not a decodable
            // image, so null also covers that case.
            obj = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        // a failed load yields no bitmap
        return obj instanceof kotlin.Result.Failure ? null : obj;
    }
}
