/*
 * Coroutine body that writes a byte array to a file, replacing any earlier contents, and returns
 * Unit.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.io.File;
import kotlin.jvm.functions.Function2;

public final class WriteBytesToFile extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // writeBytes creates the file when it is absent and overwrites it when present; an I/O
        // failure is thrown out of the body.
        kotlin.io.FilesKt.writeBytes(this.file, this.bytes);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WriteBytesToFile writeBytesToFile = (WriteBytesToFile)this.create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's result is not passed on; invoke returns Unit on its own.
        writeBytesToFile.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy refers to the same File and byte array, so whatever the array holds when the
        // body runs is what gets written.
        return new WriteBytesToFile(this.file, this.bytes, continuation);
    }

    public WriteBytesToFile(File file, byte[] bytes, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.bytes = bytes;
    }

    public final File file;

    public final byte[] bytes;
}
