/*
 * Holds the locals of CallScreenComponents.loadTableStateSuspend between suspensions, so the work
 * can resume where it stopped. The public fields store the client, join response, room, strings,
 * state holders and three flags. result keeps the value the continuation was resumed with, and
 * label records progress.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import io.livekit.android.room.Room;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of CallScreenComponents.loadTableStateSuspend
public final class RoomStateContinuation extends ContinuationImpl {
    public ltd.adamcodes.zclass.data.SchoolApiClient repository;
    public ltd.adamcodes.zclass.data.JoinResponse channel2;
    public MutableState loading;
    public MutableState source;
    public Room room;
    public LocaleStrings endpoint;
    public MutableState room2;
    public MutableState room3;
    public MutableState room4;
    public MutableState room5;
    public MutableState participants;
    public MutableState data;
    public MutableState data2;
    public k0.q_2 store;
    public MutableState isOpen;
    public boolean isBusy;
    public boolean isReady;
    public boolean isActive;
    public Object result;
    public int label;

    public RoomStateContinuation(
            Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering. Every argument except this continuation
        // is null or false, so the resumed call must take its values from these fields.
        this.label |= Integer.MIN_VALUE;
        return CallScreenComponents.loadTableStateSuspend(null, null, null, null, null, null, null, null, null, null, null, this, null, null, null, null, false, false, false);
    }
}
