/*
 * Clears the current slide's ink for the teacher in the local SyncHandler, then broadcasts a
 * versioned "clear" message on the zclass-ink topic. Nothing happens while the teacher id is null.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import app.classroom.CallScreenComponents.sendInkEvent

class ClearPageTask(
    private val ink: SyncHandler,
    private val teacherIdState: MutableState<String?>,
    private val slideIndexState: MutableState<Int>,
    private val isTeacher: Boolean,
    private val publishMicCamIds: IntArray,
    private val lastPublishAtMs: Long,
    private val scope: CoroutineScope,
    private val room: Room,
) : () -> Unit {
    override fun invoke() {
        val teacher = teacherIdState.value
        if (teacher != null) {
            // The local clear runs before the send, so this client's page is already empty when
            // peers get the message.
            ink.clearPage(slideIndexState.value, teacher)
            val msg = JSONObject().put("v", 1).put("t", "clear").put("key", teacher).put("page", slideIndexState.value).toString()
            sendInkEvent(isTeacher, publishMicCamIds, lastPublishAtMs, scope, room, "zclass-ink", msg)
        }
    }
}
