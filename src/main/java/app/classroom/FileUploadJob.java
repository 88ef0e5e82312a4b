/*
 * Coroutine body that sends stroke data for a file to the room once both a file name and a file
 * are present in their states. With enabled set, it reads the current index and calls
 * sendStoredStrokes directly; otherwise it calls sendInkRequest and hands over the name and index
 * states themselves. If either state holds null, the run does nothing and returns Unit.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import io.livekit.android.room.Room;
import java.io.File;
import kotlin.jvm.functions.Function2;

public final class FileUploadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // State values are read when the body runs, not when the job was created, so a change
        // between launch and run is seen.
        String fileName = (String)this.fileNameState.getValue();
        if (fileName != null) {
            // The File itself is only checked for null here; neither branch receives it.
            if ((File)this.fileState.getValue() != null) {
                if (this.enabled) {
                    // indexState must hold a Number: any other type throws ClassCastException, and
                    // null throws NullPointerException.
                    int index = ((Number)this.indexState.getValue()).intValue();
                    CallScreenComponents.sendStoredStrokes(this.uploader, this.enabled, this.indices, this.timestamp, this.scope, this.room, fileName, index, null);
                } else {
                    // This branch passes the states rather than their values, so sendInkRequest
                    // reads them itself.
                    CallScreenComponents.sendInkRequest(this.enabled, this.fileNameState, this.indexState, this.indices, this.timestamp, this.scope, this.room);
                }
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileUploadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileUploadJob(this.enabled, this.fileNameState, this.fileState, this.indexState, this.uploader, this.indices, this.timestamp, this.scope, this.room, continuation);
    }

    public FileUploadJob(boolean enabled, MutableState fileNameState, MutableState fileState, MutableState indexState, SyncHandler uploader, int[] indices, long timestamp, CoroutineScope scope, Room room, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.fileNameState = fileNameState;
        this.fileState = fileState;
        this.indexState = indexState;
        this.uploader = uploader;
        this.indices = indices;
        this.timestamp = timestamp;
        this.scope = scope;
        this.room = room;
    }

    public final boolean enabled;

    public final MutableState fileNameState;

    public final MutableState fileState;

    public final MutableState indexState;

    public final Room room;

    public final CoroutineScope scope;

    public final SyncHandler uploader;

    public final int[] indices;

    public final long timestamp;
}
