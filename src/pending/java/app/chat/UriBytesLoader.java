package app.chat;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.b_2;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.io.ImageContent;
import app.io.ResponseCloser;
import app.lambdas.SuspendLambda;
import app.lang.Unit;
import java.io.InputStream;

/**
 * Coroutine body that reads all bytes behind a content URI. It returns null when the resolver
 * gives no stream.
 */
public final class UriBytesLoader extends SuspendLambda implements Function2 {
    public final Context $context;
    public final Uri $uri;

    public UriBytesLoader(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UriBytesLoader(this.$context, this.$uri, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UriBytesLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            b_2.I(obj);
            // The resolver can return null instead of a stream. That case ends at the null return
            // below, not with an exception.
            InputStream openInputStream = this.$context.getContentResolver().openInputStream(this.$uri);
            if (openInputStream != null) {
                byte[] readBytes;
                try {
                    readBytes = ImageContent.readBytes(openInputStream);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        // On a read failure the stream is closed with the original error passed
                        // along, and then the error is rethrown.
                        ResponseCloser.closeFinally(openInputStream, th);
                        throw th2;
                    }
                }
                // Reached only after a full read, so the stream is closed exactly once on both
                // paths.
                openInputStream.close();
                return readBytes;
            }
            return null;
        } catch (Throwable th) {
            // A checked exception, such as one from opening the URI, reaches the caller unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked I/O exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
