/*
 * Sends one JSON "move" message with the page and the x, y coordinates to the room on the
 * "zclass-ptr" channel, but only when enabled is true and CallScreenComponents.getEnabledState
 * accepts activeState. The time of the last send is kept in lastSentAt[0]; the caller passes that
 * array in, so it keeps the same array between calls.
 */
package app.classroom

import kotlinx.coroutines.CoroutineScope as ClassroomScope
import androidx.compose.runtime.MutableState
import org.json.JSONObject
import io.livekit.android.room.Room

// Sends pointer moves to the room, at most once every 40 ms.
class PointerMoveReporter(
    @JvmField val enabled: Boolean,
    @JvmField val lastSentAt: LongArray,
    @JvmField val activeState: MutableState<Boolean>,
    @JvmField val pageState: MutableState<Int>,
    @JvmField val pointerIds: IntArray,
    @JvmField val timeoutMs: Long,
    @JvmField val connection: ClassroomScope,
    @JvmField val room: Room
) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        if (enabled && CallScreenComponents.getEnabledState(activeState)) {
            val now = System.currentTimeMillis()
            // If the last send was at 1000 ms, a call at 1039 is dropped and one at 1040 is sent
            // and becomes the new mark; dropped moves are not queued or merged.
            if (now - lastSentAt[0] >= 40L) {
                lastSentAt[0] = now
                val payload = JSONObject().put("v", 1).put("t", "move").put("page", pageState.value)
                    .put("x", x).put("y", y).toString()
                CallScreenComponents.sendPointerEvent(enabled, pointerIds, timeoutMs, connection, room, "zclass-ptr", payload, null)
            }
        }
    }
}
