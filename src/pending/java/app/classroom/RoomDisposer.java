/*
 * Cleans up when a Compose DisposableEffect leaves composition, in one of two ways picked by the
 * case number. The three untyped fields are cast differently per case, so the stored objects must
 * match the case. Case 0 expects a SocketSession, a CoroutineScope and a LiveKit Room, while every
 * other number expects two registry holder types and a key.
 */
package app.classroom;

import androidx.compose.runtime.DisposableEffectResult;
import io.livekit.android.room.Room;
import kotlinx.coroutines.CoroutineScope;

import java.util.Map;

public final class RoomDisposer implements DisposableEffectResult {
    public final int switching;
    public final Object obj2; // SocketSession, or the registry holder
    public final Object obj1; // CoroutineScope, or the saveable state holder
    public final Object obj3; // Room, or the registry key

    public RoomDisposer(Object obj2, Object obj1, Object obj3, int switching) {
        this.switching = switching;
        this.obj2 = obj2;
        this.obj1 = obj1;
        this.obj3 = obj3;
    }

    @Override
    public final void dispose() {
        switch (this.switching) {
            case 0: {
                // Close the board socket, then release the room in the given scope
                final SocketSession purge = (SocketSession) this.obj2;
                // The closed flag is set before the reconnect job and the socket are handled.
                purge.closed = true;
                B4.n0_2 reconnectJob = purge.reconnectJob;
                if (reconnectJob != null) reconnectJob.b(null);
                final a5.I_2 socket = purge.socket;
                if (socket != null) ((n5.f_2) socket).b(1000, null);
                // Cleared after use, so the session holds no socket once disposed.
                purge.socket = null;
                final E4.d0_2 connectedState = purge.connectedState;
                final Boolean b2 = Boolean.FALSE;
                connectedState.f(null, b2);
                // The room is passed into a new ReleaseRoomCoroutine only after the socket fields
                // above are reset.
                B4.D_2.v((CoroutineScope) this.obj1, null, new ReleaseRoomCoroutine((Room) this.obj3, null), 3);
                return;
            }
            default: {
                // Keep the registry's saved values, or drop them when there are none
                final j0.i_2 holder = (j0.i_2) this.obj1;
                Map savedStates = holder.a;
                final j0.h_2 registryHolder = (j0.h_2) this.obj2;
                // When the flag is false, the saved-state map is left untouched. When it is true,
                // an empty slot map removes the key and a non-empty one replaces its entry.
                if (registryHolder.b) {
                    Map slotMap = registryHolder.c.d();
                    final boolean empty = slotMap.isEmpty();
                    final Object part = registryHolder.a;
                    if (empty) {
                        savedStates.remove(part);
                    } else {
                        savedStates.put(part, slotMap);
                    }
                }
                // Runs whether or not the flag was set, so obj3 is always removed from holder.b.
                holder.b.remove(this.obj3);
                return;
            }
        }
    }
}
