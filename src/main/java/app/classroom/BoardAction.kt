package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The teacher's board button on a participant's row (kind 3): hands that participant the draw window, or takes it
 * back when they hold it, with the whiteboard's "draw" frame (its id, a new seq and the class's epoch) to everyone.
 */
class BoardAction(
    private val participantId: String,
    private val selectedIndices: IntArray,
    private val nameState: MutableState<String?>,
    private val webcamState: MutableState<Boolean>,
    private val selectedState: MutableState<Boolean>,
    private val canManage: Boolean,
    private val indices: IntArray,
    private val timestamp: Long,
    private val scope: CoroutineScope,
    private val room: Room,
    private val pager: BoardSession,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!canManage) return
        val id = participantId.takeIf { nameState.value != it }
        nameState.value = id
        val seq = ++selectedIndices[0]
        val frame = JSONObject().put("v", 1).put("t", "draw").put("id", id ?: JSONObject.NULL).put("seq", seq).put("ep", timestamp)
        RoomActions.publishData(canManage, indices, timestamp, scope, room, "zclass-wb", frame.toString())
    }
}
