/*
 * Suspend lambda that fetches an image through the view model's API client and decodes it as a
 * bitmap reduced for display. invokeSuspend first reads only the image dimensions, then picks a
 * power-of-two sample size, then decodes for real. Any Throwable from the fetch or decode is
 * caught: its message is written to the state and null is returned instead of a bitmap.
 */
package app.ui2;

import android.graphics.BitmapFactory;
import kotlin.ResultKt;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * scope is set only by create, from its scope argument, and read back in invokeSuspend. An
     * instance made by the constructor alone leaves it null.
     */
    public Object scope;
    public final MainViewModel repository;
    public final String path;
    public final androidx.compose.runtime.MutableState state;

    public LoadImageCoroutine(MainViewModel repository, String path, androidx.compose.runtime.MutableState state, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.path = path;
        this.state = state;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LoadImageCoroutine coroutine = new LoadImageCoroutine(this.repository, this.path, this.state, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadImageCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        MainViewModel repo = this.repository;
        String path = this.path;
        Object result;
        try {
            byte[] fileBytes = repo.apiClient.fileBytes(path);
            // Read the bounds first, then halve the size until the longer side is at most 1600 px
            BitmapFactory.Options options = new BitmapFactory.Options();
            int scale = 1;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeByteArray only fills outWidth and outHeight and
            // does not allocate pixel memory.
            BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length, options);
            int maxDimension = Math.max(options.outWidth, options.outHeight);
            // Undecodable bytes leave the bounds non-positive. Clamping them to 1 keeps the loop
            // below from running, so scale stays 1.
            if (maxDimension < 1) {
                maxDimension = 1;
            }
            // Example: a 4000 by 3000 image tests 4000, then 2000, then 1000 at scale 4, so it is
            // decoded at 1000 by 750.
            while (maxDimension / scale > 1600) {
                scale *= 2;
            }
            // A fresh Options object is used so that inJustDecodeBounds is false and the second
            // call returns real pixels.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = scale;
            result = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length, opts);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            // The exception message can be null, in which case null is written to the state.
            String message = error.getMessage();
            this.state.setValue(message);
        }
        // A kotlin.Result.Failure result yields null, so callers see null both on failure and on undecodable
        // data.
        return result instanceof kotlin.Result.Failure ? null : result;
    }
}
