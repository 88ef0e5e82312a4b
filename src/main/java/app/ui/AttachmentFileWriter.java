/*
 * Coroutine body that makes a server file available as a local file in the app cache directory and
 * returns its absolute path. It builds a cache name from fileId and the suffix of extension. It
 * downloads the bytes through SchoolApiClient.fileBytes only when that file is missing, then
 * writes them. Any Throwable on the way is turned by ErrorMapping into a localized message placed
 * in errorState, and the coroutine then completes with null instead of a path.
 */
package app.ui;

import android.content.Context;

import java.io.File;

public final class AttachmentFileWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Receives the user-facing error text on failure. This class never clears it, so a successful
     * run leaves any earlier message in place.
     */
    public final androidx.compose.runtime.MutableState errorState;
    public final String extension;
    public final String fileId;
    public Object scope;
    public final Context context;

    public final ltd.adamcodes.zclass.data.SchoolApiClient repository;

    public final app.localization.LocaleStrings state;

    public AttachmentFileWriter(String str, Context context, String str2, ltd.adamcodes.zclass.data.SchoolApiClient repository, app.localization.LocaleStrings localeStrings, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.extension = str;
        this.context = context;
        this.fileId = str2;
        this.repository = repository;
        this.state = localeStrings;
        this.errorState = mutableState;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a fresh instance carrying the same captured values, with scope taken
        // from create's first argument.
        AttachmentFileWriter instance = new AttachmentFileWriter(this.extension, this.context, this.fileId, this.repository, this.state, this.errorState, continuation);
        instance.scope = obj;
        return instance;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the whole body in one call; nothing inside suspends, so the value returned here is
        // already the final path or null.
        return ((AttachmentFileWriter) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        Object objN;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any file work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        try {
            // Takes the text after the last dot, or "bin" when there is none: "notes.pdf" gives
            // "pdf", "a.b.c" gives "c", "pdf" gives "bin". URL-encoding the id keeps a fileId like
            // "x/y" as one name, "att-x%2Fy.pdf", rather than a subdirectory.
            String strEndsWith = kotlin.text.StringsKt.substringAfterLast(this.extension, '.', "bin");
            // The name depends only on the URL-encoded fileId and the suffix. For fileId "a" it
            // starts "att-a.". A repeat
            // call with the same id finds the file and skips the fetch.
            File file = new File(this.context.getCacheDir(), "att-" + java.net.URLEncoder.encode(this.fileId, "UTF-8") + "." + strEndsWith);
            // An existing file is reused as it is, whatever its size or content.
            if (!file.exists()) {
                kotlin.io.FilesKt.writeBytes(file, this.repository.fileBytes(this.fileId));
            }
            objN = file.getAbsolutePath();
        } catch (Throwable th) {
            // Catches failures from URL encoding, the fetch and the write alike, and wraps them as
            // a Result failure.
            objN = kotlin.ResultKt.createFailure(th);
        }
        Throwable thA = objN instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) objN).exception : null;
        if (thA != null) {
            // The message is built with the captured LocaleStrings, so it follows the language in
            // effect when the coroutine was created.
            this.errorState.setValue(app.errors.ErrorMapping.INSTANCE.errorMessage(thA, this.state));
        }
        if (objN instanceof kotlin.Result.Failure) {
            // Callers must treat a null result as failure; the error itself is only reported
            // through errorState.
            return null;
        }
        return objN;
    }
}
