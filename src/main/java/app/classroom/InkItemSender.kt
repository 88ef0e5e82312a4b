/*
 * Builds a one-argument action that applies an ink item to the local SyncHandler for the current
 * slide, then broadcasts it as a versioned JSON message on the zclass-ink topic. The kind picks
 * the item type. Kinds 0 and 1 pass a stroke to sendDrawInkItem with false or true. Kind 2 handles
 * a text item, and any other kind handles a note. Text and note items are dropped while the
 * teacher id is null.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import app.classroom.CallScreenComponents.sendInkEvent
import app.classroom.SlideTextItem as InkText
import app.classroom.SlideNote as InkNote

class InkItemSender(
    private val ink: SyncHandler,
    private val teacherIdState: MutableState<String?>,
    private val slideIndexState: MutableState<Int>,
    private val isTeacher: Boolean,
    private val publishMicCamIds: IntArray,
    private val lastPublishAtMs: Long,
    private val scope: CoroutineScope,
    private val room: Room,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The argument must be an InkStroke or the cast throws ClassCastException; each branch
            // below casts to its own type in the same way.
            0 -> sendDrawInkItem(ink, teacherIdState, slideIndexState, isTeacher, publishMicCamIds, lastPublishAtMs, scope, room, p1 as InkStroke, false)
            1 -> sendDrawInkItem(ink, teacherIdState, slideIndexState, isTeacher, publishMicCamIds, lastPublishAtMs, scope, room, p1 as InkStroke, true)
            2 -> {
                val item = p1 as InkText
                val teacher = teacherIdState.value
                if (teacher != null) {
                    ink.upsertText(teacher, slideIndexState.value, item)
                    // The message carries every field needed to rebuild the text item, for example
                    // {"v":1,"t":"text","key":teacher,"page":2,"item":{"id":…,"x":…,"y":…,"color":…,"text":…,"size":…}}.
                    val msg = JSONObject().put("v", 1).put("t", "text").put("key", teacher)
                        .put("page", slideIndexState.value)
                        .put(
                            "item",
                            JSONObject().put("id", item.id).put("x", item.x).put("y", item.y)
                                .put("color", item.color).put("text", item.text).put("size", item.size),
                        ).toString()
                    sendInkEvent(isTeacher, publishMicCamIds, lastPublishAtMs, scope, room, "zclass-ink", msg)
                }
            }
            else -> {
                val note = p1 as InkNote
                val teacher = teacherIdState.value
                if (teacher != null) {
                    ink.upsertNote(teacher, slideIndexState.value, note)
                    // Unlike the text message, a note message carries w and h but no size.
                    val msg = JSONObject().put("v", 1).put("t", "note").put("key", teacher)
                        .put("page", slideIndexState.value)
                        .put(
                            "item",
                            JSONObject().put("id", note.id).put("x", note.x).put("y", note.y).put("w", note.w)
                                .put("h", note.h).put("color", note.color).put("text", note.text),
                        ).toString()
                    sendInkEvent(isTeacher, publishMicCamIds, lastPublishAtMs, scope, room, "zclass-ink", msg)
                }
            }
        }
    }
}
