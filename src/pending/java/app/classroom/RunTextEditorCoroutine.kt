/*
 * Runs tap detection on the board canvas and hands every tap to a ShapeEditorContent. That handler
 * is built from the board session, the event callbacks and the style, layer, selection and tool
 * states. The call suspends while detection runs, which is why it is launched in its own
 * coroutine.
 */
package app.classroom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.EventDispatcher
import app.ui2.ShapeEditorContent
import kotlinx.coroutines.CoroutineScope

class RunTextEditorCoroutine(
    private val canvas: PointerInputScope,
    private val state: BoardSession,
    private val fillState: MutableState<String>,
    private val strokeState: MutableState<String>,
    private val colorState: MutableState<String>,
    private val opacityState: MutableState<String>,
    private val layerState: MutableState<String>,
    private val selectionState: MutableState<String>,
    private val toolState: MutableState<String>,
    private val session: EventDispatcher,
    private val callback: (Any?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val content = ShapeEditorContent(
            canvas,
            state,
            callback,
            session,
            fillState,
            strokeState,
            colorState,
            opacityState,
            layerState,
            selectionState,
            toolState,
        )
        // detectTapGestures keeps waiting for taps until the pointer input coroutine is cancelled,
        // so this call does not return before then.
        canvas.detectTapGestures(onTap = content)
    }
}
