/*
 * Applies each drag movement on the board canvas to whichever drag is under way. It resizes the
 * shape being drawn, moves the selected shape under the select or text tool, or extends the hit
 * stroke and sends a stroke_pts event. Each change to the board session is made under its lock and
 * followed by a revision bump.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.events.StrokePointsPayload
import app.classroom.InkPoint as StrokePoint
import kotlin.jvm.internal.Ref

class PointerDragAction(
    private val canvas: PointerInputScope,
    private val model: BoardSession,
    private val selectedRef: Ref.ObjectRef<WbShape?>,
    private val dragOriginRef: Ref.ObjectRef<StrokePoint>,
    private val hitRef: Ref.ObjectRef<WbStroke?>,
    private val onEvent: (Any?) -> Unit,
    private val toolState: MutableState<String>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(event: PointerInputChange, dragAmount: Offset) {
        event.consume()
        // Pointer position normalized to the canvas size
        val size = canvas.size
        // Clamping pins off-canvas drags to the edge: x = 450 on a 300-wide canvas gives 1, while
        // x = 150 gives 0.5.
        val nx = (event.position.x / size.width).coerceIn(0f, 1f)
        val ny = (event.position.y / size.height).coerceIn(0f, 1f)
        val point = StrokePoint(nx, ny)
        val dragged = model.pendingShape
        when {
            dragged != null && (shapeKinds.contains(toolState.value) || toolState.value == "arrow") -> synchronized(model.lock) {
                // Extent of the shape being drawn, relative to its origin
                model.pendingShape = dragged.copy(w = nx - dragged.x, h = ny - dragged.y)
                model.bumpRevision()
            }
            else -> {
                val selected = selectedRef.element
                if (selected != null && (toolState.value == "select" || toolState.value == "text")) {
                    val origin = dragOriginRef.element
                    // The offset is measured from the drag origin, not from the last event, and is
                    // added to the selected shape as it was captured: shape x 0.2, origin 0.3 and
                    // pointer 0.5 give 0.4.
                    val moved = selected.copy(
                        x = selected.x + (nx - origin.x),
                        y = selected.y + (ny - origin.y),
                    )
                    synchronized(model.lock) {
                        val page = model.shapes.getOrNull(model.currentPage) ?: return
                        val index = page.indexOfFirst { it.id == selected.id }
                        if (index >= 0) page[index] = moved
                        model.bumpRevision()
                    }
                    return
                }
                val stroke = hitRef.element ?: return
                val page: Int
                synchronized(model.lock) {
                    stroke.points.add(point)
                    model.bumpRevision()
                    // The page is read under the same lock as the append, so the event names the
                    // page the point went to; the callback runs after the lock is released.
                    page = model.currentPage
                }
                onEvent(boardEvent("stroke_pts", StrokePointsPayload(page, stroke, point)))
            }
        }
    }
}
