/*
 * Builds a no-argument action whose kind picks the path. Kind 0 publishes a "hold" control message
 * with "on" set to false, then launches ToggleMicCamTask with flags computed from the two states.
 * Kinds 1 and 2 take an id from a string or from a Tile's identity and rerun kind 0 through
 * toggleMediaSet. The secondary constructor fixes kind 0 and reorders its arguments.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.ui2.MiscUtils.createJsonObject
import app.classroom.CallScreenComponents.booleanValue2 as isConnected
import app.classroom.CallScreenComponents.booleanValue2 as isPresent
import app.classroom.CallScreenComponents.sendInkEvent
import app.classroom.Tile as ParticipantInfo
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ControlMessageTask(
    private val identity: Any?,
    private val hidden: Boolean,
    private val pageState: MutableState<Any?>,
    private val itemState: MutableState<Any?>,
    private val clear: Boolean,
    private val publishMicCamIds: IntArray,
    private val lastPublishAtMs: Long,
    private val scope: CoroutineScope,
    private val room: Room,
    private val kind: Int,
) : () -> Unit {
    // Constructor for kind=0
    constructor(
        lastPublishAtMs: Long,
        scope: CoroutineScope,
        pageState: MutableState<Any?>,
        itemState: MutableState<Any?>,
        room: Room,
        studentKey: String,
        hidden: Boolean,
        clear: Boolean,
        publishMicCamIds: IntArray,
    ) : this(studentKey, hidden, pageState, itemState, clear, publishMicCamIds, lastPublishAtMs, scope, room, 0)

    override fun invoke() {
        when (kind) {
            0 -> {
                // When hidden is true, kind 0 does nothing: it sends no message and launches no
                // toggle.
                if (!hidden) {
                    val myId = room.localParticipant.identity?.value
                    // The local participant's own identity wins. Only a null or blank one falls
                    // back to the constructor's identity, which must then be a String or null, or
                    // the cast throws.
                    val sid: String? = if (myId == null || myId.isNullOrBlank()) identity as String? else myId
                    val msg = createJsonObject("v", 1, "t", "hold").put("id", sid).put("on", false).toString()
                    sendInkEvent(hidden, publishMicCamIds, lastPublishAtMs, scope, room, "zclass-ctrl", msg)
                    val hasMic = isConnected(pageState)
                    // Both conditions must hold. For example, clear=false gives hasCam=false
                    // whatever itemState yields.
                    val hasCam = (isPresent(itemState) && clear)
                    // The toggle starts as a separate coroutine in scope after the message has
                    // been handed to sendInkEvent, so invoke returns without waiting for it.
                    scope.launch(block = ToggleMicCamTask(hasMic, hasCam, room, pageState, itemState, null))
                }
            }
            1 -> {
                // Kind 1 expects the identity to be a String or null; any other type throws
                // ClassCastException.
                val msg = identity as String?
                toggleMediaSet(lastPublishAtMs, scope, pageState, itemState, room, msg, clear, hidden, publishMicCamIds)
            }
            else -> {
                // Kind 2 and every other kind expect a Tile here and forward its identity; any
                // other type throws ClassCastException.
                val item = identity as ParticipantInfo
                toggleMediaSet(lastPublishAtMs, scope, pageState, itemState, room, item.identity, clear, hidden, publishMicCamIds)
            }
        }
    }
}

/** The hold's release for [id] (the local participant's own identity first): ControlMessageTask's kind 0, which takes the same values. */
fun toggleMediaSet(lastPublishAtMs: Long, scope: CoroutineScope, micState: MutableState<Any?>, cameraState: MutableState<Any?>, room: Room, id: String?, clear: Boolean, hidden: Boolean, ids: IntArray) =
    ControlMessageTask(id, hidden, micState, cameraState, clear, ids, lastPublishAtMs, scope, room, 0)()
