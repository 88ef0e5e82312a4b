/*
 * Turns a pending tap point and typed text into a sticky note or a text label on the current page,
 * stores it on the canvas and sends it as a JSON frame. Each call reads shared Compose state and
 * returns early unless both a pending point and a key are set. The point and the input are cleared
 * before the empty-text check, so a blank submission still dismisses the pending entry. The tool
 * state "note" selects a note; any other tool makes a text label.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import app.classroom.SyncHandler as InkCanvasState

class InkSubmitAction(
    private val canvas: InkCanvasState,
    private val pendingPoint: MutableState<Pair<Float, Float>?>,
    private val keyState: MutableState<String?>,
    private val inputState: MutableState<String>,
    private val toolState: MutableState<String>,
    private val colorState: MutableState<String>,
    private val pageState: MutableState<Int>,
    private val broadcast: Boolean,
    private val viewport: IntArray,
    private val sendDelay: Long,
    private val scope: CoroutineScope,
    private val room: Room,
    private val fontSize: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        val point = pendingPoint.value ?: return
        val origin = keyState.value ?: return
        val text = inputState.value.trim()
        pendingPoint.value = null
        inputState.value = ""
        if (text.isEmpty()) return
        // The id is the millisecond clock in base 36, a dash, then a random 0..9999 in base 36;
        // for example, 9999 becomes "7pr".
        val id = "${System.currentTimeMillis().toString(36)}-${(0..9999).random().toString(36)}"
        val isNote = toolState.value == "note"
        val page = pageState.value
        if (isNote) {
            // The note is a 0.18 by 0.16 box centred on the tap, clamped so it stays inside the
            // unit page. A tap at (0.95, 0.05) gives x 0.86, clamped to 0.82, and y -0.03, clamped
            // to 0.0. The text is cut to 500 characters.
            val rect = SlideNote(
                x = (point.first - 0.09f).coerceIn(0.0f, 0.82f),
                y = (point.second - 0.08f).coerceIn(0.0f, 0.84f),
                w = 0.18f, h = 0.16f, color = colorState.value, text = text.take(500), id = id,
            )
            canvas.upsertNote(origin, page, rect)
            // The version 1 frame repeats every stored note field, so a receiver can rebuild the
            // same note under the same key and page.
            val frame = JSONObject()
                .put("v", 1).put("t", "note").put("key", origin).put("page", page)
                .put("item", JSONObject().put("id", rect.id).put("x", rect.x).put("y", rect.y)
                    .put("w", rect.w).put("h", rect.h).put("color", rect.color).put("text", rect.text))
                .toString()
            CallScreenComponents.sendInkEvent(broadcast, viewport, sendDelay, scope, room, "zclass-ink", frame)
        } else {
            // A text label is anchored at the tap point itself, clamped to 0..1. It uses the
            // current font size and is cut to 200 characters.
            val item = SlideTextItem(
                x = point.first.coerceIn(0.0f, 1.0f),
                y = point.second.coerceIn(0.0f, 1.0f),
                color = colorState.value, id = id, size = fontSize.value, text = text.take(200),
            )
            canvas.upsertText(origin, page, item)
            val frame = JSONObject()
                .put("v", 1).put("t", "text").put("key", origin).put("page", page)
                .put("item", JSONObject().put("id", item.id).put("x", item.x).put("y", item.y)
                    .put("color", item.color).put("text", item.text).put("size", item.size))
                .toString()
            CallScreenComponents.sendInkEvent(broadcast, viewport, sendDelay, scope, room, "zclass-ink", frame)
        }
    }
}
