/*
 * Coroutine body that reads a media item from a content Uri through GalleryMediaReader and returns
 * it, or returns null if reading fails. The context and Uri are captured at construction. create
 * also stores the coroutine scope in L$0 before invoke runs the body.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result.Failure;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.GalleryMediaReader;

public final class MediaUriLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Context $context;
    public final Uri $uri;

    public MediaUriLoader(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaUriLoader mediaUriLoader = new MediaUriLoader(this.$context, this.$uri, continuation);
        mediaUriLoader.L$0 = obj;
        return mediaUriLoader;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaUriLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Context context = this.$context;
        Uri uri = this.$uri;
        // Any Throwable from fromUri, errors included, is caught and wrapped as a Result failure,
        // so nothing propagates from the read.
        try {
            createFailure = GalleryMediaReader.INSTANCE.fromUri(context, uri);
        } catch (Throwable th) {
            createFailure = kotlin.ResultKt.createFailure(th);
        }
        // A wrapped failure maps to null, and a success is returned as is. As a result, null
        // covers both a failed read and a reader that itself returned null.
        if (createFailure instanceof Failure) {
            return null;
        }
        return createFailure;
    }
}
