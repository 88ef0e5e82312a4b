/*
 * Coroutine body that reads everything behind a content Uri into a byte array. It opens the stream
 * through the captured context's ContentResolver and returns null when the resolver gives no
 * stream. Otherwise it reads all the bytes and closes the stream whether or not the read succeeds.
 * Read and open failures are not turned into null; they propagate to the caller.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import java.io.InputStream;

public final class UriBytesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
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
            kotlin.ResultKt.throwOnFailure(obj);
            InputStream openInputStream = this.$context.getContentResolver().openInputStream(this.$uri);
            // A null stream from the resolver yields null, not an exception.
            if (openInputStream != null) {
                byte[] readBytes;
                try {
                    readBytes = ByteStreamsKt.readBytes(openInputStream);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        // On a read failure, closeFinally closes the stream while keeping the read
                        // error as the one rethrown, so a close error cannot hide it.
                        CloseableKt.closeFinally(openInputStream, th);
                        throw th2;
                    }
                }
                // The stream is closed only after a successful read, and then the bytes are
                // returned. For example, a 2048-byte file returns a 2048-byte array.
                openInputStream.close();
                return readBytes;
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked I/O exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
