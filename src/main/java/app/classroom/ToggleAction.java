/*
 * Click action that flips a Boolean MutableState. When the flip leaves it false, it sends a hide
 * message through the room using the other state and the captured indices, timestamp and scope.
 * Both modes run the same steps.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import io.livekit.android.room.Room;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int mode;

    public ToggleAction(MutableState pendingState, MutableState otherState, boolean enabled, int[] indices, long timestamp, CoroutineScope scope, Room room, int mode) {
        this.mode = mode;
        this.pendingState = pendingState;
        this.otherState = otherState;
        this.enabled = enabled;
        this.indices = indices;
        this.timestamp = timestamp;
        this.scope = scope;
        this.room = room;
    }

    private final Object togglePrimary() {
        MutableState state = this.pendingState;
        // The new value is the negation of getEnabledState(state), boxed as a Boolean and written
        // back into the same state.
        state.setValue((Object) Boolean.valueOf(!CallScreenComponents.getEnabledState(state)));
        // Once switched off, notify the others
        if (!((Boolean) state.getValue()).booleanValue()) {
            // enabled, indices and timestamp are the values captured at construction, so they can
            // be older than the current screen state.
            CallScreenComponents.sendHideMessage(this.otherState, this.enabled, this.indices, this.timestamp, this.scope, this.room);
        }
        return Unit.INSTANCE;
    }

    private final Object toggleSecondary() {
        MutableState state = this.pendingState;
        state.setValue((Object) Boolean.valueOf(!CallScreenComponents.getEnabledState(state)));
        if (!((Boolean) state.getValue()).booleanValue()) {
            CallScreenComponents.sendHideMessage(this.otherState, this.enabled, this.indices, this.timestamp, this.scope, this.room);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return togglePrimary();
            default:
                return toggleSecondary();
        }
    }

    public final MutableState otherState;
    public final MutableState pendingState;

    public final boolean enabled;
    public final int[] indices;
    public final long timestamp;
    public final CoroutineScope scope;
    public final Room room;
}
