package app.classroom;

import B4.A_2;
import a0.W_2;
import c4.F_2;
import io.livekit.android.room.Room;
import p4.a_2;

/**
 * Click handler that flips the pending flag and, when the flag ends up false, sends a hide message
 * through the room. Both modes do the same work.
 */
public final class ToggleAction implements a_2 {
    public final int mode;

    public ToggleAction(W_2 pendingState, W_2 otherState, boolean enabled, int[] indices, long timestamp, A_2 scope, Room room, int mode) {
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
        W_2 state = this.pendingState;
        // The new value is the negation of what getEnabledState reports, so the check below reads
        // the value just written.
        state.setValue((Object) Boolean.valueOf(!CallScreenComponents.getEnabledState(state)));
        // Once switched off, notify the others
        if (!((Boolean) state.getValue()).booleanValue()) {
            CallScreenComponents.sendHideMessage(this.otherState, this.enabled, this.indices, this.timestamp, this.scope, this.room);
        }
        return F_2.a;
    }

    private final Object toggleSecondary() {
        W_2 state = this.pendingState;
        state.setValue((Object) Boolean.valueOf(!CallScreenComponents.getEnabledState(state)));
        if (!((Boolean) state.getValue()).booleanValue()) {
            CallScreenComponents.sendHideMessage(this.otherState, this.enabled, this.indices, this.timestamp, this.scope, this.room);
        }
        return F_2.a;
    }

    @Override
    public final Object invoke() {
        // Only mode 0 takes the primary path. Every other value, including negatives, takes the
        // secondary one.
        switch (mode) {
            case 0:
                return togglePrimary();
            default:
                return toggleSecondary();
        }
    }

    public final W_2 otherState;
    public final W_2 pendingState;

    public final boolean enabled;
    public final int[] indices;
    public final long timestamp;
    public final A_2 scope;
    public final Room room;
}
