package app.classroom

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** The class screen's log tag. */
@JvmField val TAG: Any = "CallScreen"

/** The teacher's control of one participant's ("*": everyone's) [kind] of media, "mic" or "cam", on the room's zclass-ctrl topic. */
fun sendMediaControl(enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, kind: String, target: String, on: Boolean) =
    RoomActions.publishData(enabled, ids, timestamp, scope, room, "zclass-ctrl", JSONObject().put("v", 1).put("t", kind).put("id", target).put("on", on).toString())
