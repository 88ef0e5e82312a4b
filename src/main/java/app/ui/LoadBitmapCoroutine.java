/*
 * Coroutine body that downloads a file by name through SchoolApiClient.fileBytes and decodes it
 * with BitmapFactory. On success it stores the bitmap in ParentComponentsKt.bitmapCache under that
 * same name. It returns the Bitmap, or null when decoding yields nothing or anything is thrown.
 */
package app.ui;

import android.graphics.BitmapFactory;

public final class LoadBitmapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final ltd.adamcodes.zclass.data.SchoolApiClient repository;
    public final String fileName;

    public LoadBitmapCoroutine(ltd.adamcodes.zclass.data.SchoolApiClient repository, String fileName, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.fileName = fileName;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LoadBitmapCoroutine instance = new LoadBitmapCoroutine(repository, fileName, continuation);
        instance.scope = obj;
        return instance;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBitmapCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        java.lang.Object objN;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        ltd.adamcodes.zclass.data.SchoolApiClient schoolApiClient = repository;
        String str = fileName;
        Object objA = null;
        try {
            byte[] bArrFileBytes = schoolApiClient.fileBytes(str);
            // decodeByteArray returns null rather than throwing when the bytes are not a supported
            // image, so a successful fetch can still end in null.
            objN = BitmapFactory.decodeByteArray(bArrFileBytes, 0, bArrFileBytes.length);
            if (objN != null) {
                // Only non-null bitmaps are cached, so a name that failed is fetched again on the
                // next run.
                ParentComponentsKt.bitmapCache.put(str, objN);
            }
        } catch (Throwable th) {
            // Fetch and decode errors become a Result failure, which the check below turns into
            // null with no message shown, unlike AttachmentFileWriter.
            objN = kotlin.ResultKt.createFailure(th);
        }
        if (!(objN instanceof kotlin.Result.Failure)) {
            objA = objN;
        }
        return objA;
    }
}
