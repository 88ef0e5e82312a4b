/*
 * Turns a chosen board action into a callable. Six tool names each go to setSelectionAndReset with
 * the shared states, page ids, scope and room. The undo branch removes a stroke on the local board
 * and sends it to the others.
 */
package app.classroom

import org.json.JSONObject
import app.classroom.SyncHandler as InkBoard

// Branches 0-5 pick a drawing tool; any other branch undoes the stroke whose key is in textState.
private class ToolSelectAction constructor(val target: Any, val branch: Int, val textState: androidx.compose.runtime.MutableState<Any?>, val pageState: androidx.compose.runtime.MutableState<Any?>, val busyState: androidx.compose.runtime.MutableState<Any?>, val flag: Boolean, val pageIds: IntArray, val timestamp: Long, val scope: kotlinx.coroutines.CoroutineScope, val room: io.livekit.android.room.Room) : () -> Any? {
    /**
     * target is cast to a Compose state in the tool branches but to the ink board for undo, so its
     * type must match the branch.
     */
    override fun invoke(): Any? {
        when (branch) {
            0 -> CallScreenComponents.setSelectionAndReset(textState, pageState, busyState, target as androidx.compose.runtime.MutableState<Any?>, flag, pageIds, timestamp, scope, room, "arrow")
            1 -> CallScreenComponents.setSelectionAndReset(textState, pageState, busyState, target as androidx.compose.runtime.MutableState<Any?>, flag, pageIds, timestamp, scope, room, "text")
            2 -> CallScreenComponents.setSelectionAndReset(textState, pageState, busyState, target as androidx.compose.runtime.MutableState<Any?>, flag, pageIds, timestamp, scope, room, "note")
            3 -> CallScreenComponents.setSelectionAndReset(textState, pageState, busyState, target as androidx.compose.runtime.MutableState<Any?>, flag, pageIds, timestamp, scope, room, "pen")
            4 -> CallScreenComponents.setSelectionAndReset(textState, pageState, busyState, target as androidx.compose.runtime.MutableState<Any?>, flag, pageIds, timestamp, scope, room, "highlighter")
            5 -> CallScreenComponents.setSelectionAndReset(textState, pageState, busyState, target as androidx.compose.runtime.MutableState<Any?>, flag, pageIds, timestamp, scope, room, "eraser")
            else -> {
                // With a null key, nothing is undone or sent, but busyState is still cleared
                // below.
                val key = textState.value as String?
                if (key != null) {
                    // pageState must hold a Number; anything else throws ClassCastException here,
                    // before the undo.
                    val page = (pageState.value as Number).toInt()
                    (target as InkBoard).undo(page, key)
                    // The page is read from pageState again. The message looks like
                    // {"v":1,"t":"undo","key":"k1","page":2} and is sent with the "zclass-ink"
                    // label.
                    val msg = JSONObject().put("v", 1).put("t", "undo").put("key", key).put("page", (pageState.value as Number).toInt()).toString()
                    CallScreenComponents.sendInkEvent(flag, pageIds, timestamp, scope, room, "zclass-ink", msg)
                }
                busyState.value = false
            }
        }
        return Unit
    }
}
