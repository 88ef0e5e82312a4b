package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/** A slide ink stroke as the "zclass-ink" frames carry it, in the whiteboard's stroke form (ClassroomScreens.parseStroke reads it back). */
internal fun inkStrokeJson(stroke: InkStroke): JSONObject =
    strokeToJson(1, WbStroke(stroke.id, stroke.tool, stroke.color, stroke.width, stroke.points.filterIsInstance<InkPoint>().toMutableList(), ""))

/**
 * Keeps [stroke] on the page of the slides [keyState] names and sends it to the room as a "stroke" frame: while it is
 * drawn unreliably, as pointer moves go, and once [done] reliably.
 */
internal fun sendDrawInkItem(ink: SyncHandler, keyState: MutableState<String?>, pageState: MutableState<Int>, enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, stroke: InkStroke, done: Boolean) {
    val key = keyState.value ?: return
    ink.upsertStroke(key, pageState.value, stroke)
    val frame = JSONObject().put("v", 1).put("t", "stroke").put("key", key).put("page", pageState.value).put("stroke", inkStrokeJson(stroke)).toString()
    if (done) CallScreenComponents.sendInkEvent(enabled, ids, timestamp, scope, room, "zclass-ink", frame)
    else CallScreenComponents.sendPointerEvent(enabled, ids, timestamp, scope, room, "zclass-ink", frame, null)
}

/**
 * The frames that hand on page [page] of the slides [key] as [ink] holds it: its strokes in sync frames of at most
 * [batch] (the first replaces the receiver's strokes, the rest append), then its texts and notes in one marks frame.
 */
internal fun storedInkFrames(ink: SyncHandler, key: String, page: Int, batch: Int = 20): List<String> {
    val messages = ArrayList<String>()
    val mode = Ref.ObjectRef<String>().apply { element = "replace" }
    val strokes = Ref.ObjectRef<JSONArray>().apply { element = JSONArray() }
    ink.strokes(page, key).forEach {
        strokes.element.put(inkStrokeJson(it))
        if (strokes.element.length() == batch) SyncHandler.flushAppendMessage(messages, key, page, mode, strokes)
    }
    if (strokes.element.length() > 0 || messages.isEmpty()) SyncHandler.flushAppendMessage(messages, key, page, mode, strokes)
    val texts = JSONArray(ink.texts(page, key).map { JSONObject().put("id", it.id).put("x", it.x).put("y", it.y).put("color", it.color).put("text", it.text).put("size", it.size) })
    val notes = JSONArray(ink.notes(page, key).map { JSONObject().put("id", it.id).put("x", it.x).put("y", it.y).put("w", it.w).put("h", it.h).put("color", it.color).put("text", it.text) })
    messages += JSONObject().put("v", 1).put("t", "marks").put("key", key).put("page", page).put("texts", texts).put("notes", notes).toString()
    return messages
}
