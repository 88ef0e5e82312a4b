/*
 * Wires the pointer handling for drags on the board canvas; under the text tool it also starts tap
 * detection. The drag start handler fills three shared references. PointerDragAction reads them on
 * each move, and the end and cancel tasks receive the shape and stroke ones.
 */
package app.classroom

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.school.ActionTask
import app.ui.EventDispatcher
import app.ui2.StrokeActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class StartDragCoroutine(
    private val canvas: PointerInputScope,
    private val model: BoardSession,
    private val toolState: MutableState<String>,
    private val fillState: MutableState<String>,
    private val strokeState: MutableState<String>,
    private val colorState: MutableState<String>,
    private val opacityState: MutableState<String>,
    private val layerState: MutableState<String>,
    private val selectionState: MutableState<String>,
    private val session: EventDispatcher,
    private val callback: (Any?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (toolState.value == "text") {
            // Launched rather than called, because tap detection suspends until cancelled and
            // would hold up the drag detection below; the tool is checked only once, at
            // invocation.
            scope.launch {
                RunTextEditorCoroutine(
                    canvas, model,
                    fillState, strokeState, colorState, opacityState, layerState, selectionState, toolState,
                    session, callback,
                )(this)
            }
        }
        val origin = Ref.ObjectRef<WbStroke?>()
        val first = Ref.ObjectRef<WbShape?>()
        // Starts at (0, 0) so that a read before the start handler sets it gets a point.
        val hit = Ref.ObjectRef<StrokePoint>().apply { element = StrokePoint(0f, 0f) }
        // End and cancel get separate ActionTask instances built with the same arguments, so both
        // finish a drag the same way.
        canvas.detectDragGestures(
            onDragStart = StrokeActionHandler(canvas, model, first, hit, callback, toolState, fillState, strokeState, origin),
            onDragEnd = ActionTask(model, callback, session, first, origin, 8),
            onDragCancel = ActionTask(model, callback, session, first, origin, 8),
            onDrag = PointerDragAction(canvas, model, first, hit, origin, callback, toolState),
        )
    }
}
