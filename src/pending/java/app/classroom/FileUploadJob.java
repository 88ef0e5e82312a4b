package app.classroom;

import B4.A_2;
import a0.W_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import io.livekit.android.room.Room;
import java.io.File;
import p4.e_2;

/**
 * Coroutine that acts only once both a file name and a file are present. It sends the stored
 * strokes when enabled and an ink request otherwise.
 */
public final class FileUploadJob extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        String fileName = (String)this.fileNameState.getValue();
        // If the name or the file is missing, nothing is sent. The File is only checked for null
        // and is never passed on.
        if (fileName != null) {
            if ((File)this.fileState.getValue() != null) {
                if (this.enabled) {
                    // indexState must hold a Number. It is read only on the enabled path.
                    int index = ((Number)this.indexState.getValue()).intValue();
                    CallScreenComponents.sendStoredStrokes(this.uploader, this.enabled, this.indices, this.timestamp, this.scope, this.room, fileName, index, null);
                } else {
                    // The disabled path passes the state holders themselves rather than their
                    // current values.
                    CallScreenComponents.sendInkRequest(this.enabled, this.fileNameState, this.indexState, this.indices, this.timestamp, this.scope, this.room);
                }
            }
        }

        return F_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileUploadJob) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new FileUploadJob(this.enabled, this.fileNameState, this.fileState, this.indexState, this.uploader, this.indices, this.timestamp, this.scope, this.room, continuation);
    }

    public FileUploadJob(boolean enabled, W_2 fileNameState, W_2 fileState, W_2 indexState, SyncHandler uploader, int[] indices, long timestamp, A_2 scope, Room room, d_2 continuation) {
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

    public final W_2 fileNameState;

    public final W_2 fileState;

    public final W_2 indexState;

    public final Room room;

    public final A_2 scope;

    public final SyncHandler uploader;

    public final int[] indices;

    public final long timestamp;
}
