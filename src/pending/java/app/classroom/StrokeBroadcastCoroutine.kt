/*
 * Turns one pointer gesture on the board into item moves, ink strokes or view changes, looping
 * over pointer events until no pointer is pressed and then returning, so each call handles one
 * gesture. The inkMode value picks the path: text or note dragging, drawing with any other
 * non-null mode, or pinch-zoom and pan when it is null. Touch points are mapped with mapToImage
 * against the canvas bitmap's size before hit tests and strokes, while zoom and pan work in the
 * pointer area's pixels. Results leave through the callbacks and the passed-in states, and
 * sendRateLimit carries the time of the last published stroke update from one call to the next.
 */
package app.classroom

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Pointer handling for the classroom board: moving text items and notes, drawing strokes,
 * and pinch-zoom / pan when no tool is selected.
 */
suspend fun AwaitPointerEventScope.strokeBroadcast(
    inkMode: String?,
    canvasSize: Bitmap,
    textItems: MutableState<List<TextItem>>,
    slideNotes: MutableState<List<SlideNote>>,
    onItemMoved: (TextItem) -> Unit,
    onNoteMoved: (SlideNote) -> Unit,
    isPresenter: Boolean,
    onCursorUpdate: (Float, Float) -> Unit,
    defaultStrokeWidth: Float,
    defaultColor: String,
    sendRateLimit: LongArray,
    onStrokeUpdate: (InkStroke) -> Unit,
    activeStrokeState: MutableState<InkStroke?>,
    onStrokeComplete: (InkStroke) -> Unit,
    zoomState: MutableFloatState,
    panOffset: MutableState<Offset>,
    onTap: (Float, Float) -> Unit,
    tapPosition: MutableState<Offset>
) {
    // Per-gesture state; strokeStarted marks that the first pressed event has been handled, in
    // both the drag path and the drawing path.
    var strokeStarted = false
    var activeStroke: InkStroke? = null
    var lastTouchPoint: Offset? = null
    // dragKind stays empty unless the first touch hit an item, which later tells a drag apart from
    // a tap on empty space.
    var dragKind = ""
    var draggedTextId = ""
    var lastDragPoint: Offset? = null
    // Item position at touch-down; each move adds the total offset from the touch-down point to
    // these, so the item follows the finger without error building up.
    var lastDragX = 0f
    var lastDragY = 0f
    var hasMoved = false

    while (true) {
        val snapshot = awaitPointerEvent(PointerEventPass.Main)

        if (inkMode == "text" || inkMode == "note") {
            // Selecting and dragging text items or notes
            val pointer = snapshot.changes.firstOrNull { it.pressed }
            if (pointer != null && !strokeStarted) {
                pointer.consume()
                lastTouchPoint = mapToImage(pointer.position, size.width, size.height, canvasSize.width, canvasSize.height)
                strokeStarted = true
                val touch = lastTouchPoint
                if (touch != null && inkMode == "text") {
                    // Topmost text item under the touch point
                    val hit = textItems.value.lastOrNull { item ->
                        val lineHeight = (item.size * 18f).coerceAtLeast(0.02f)
                        // The hit box is estimated from text length: size 0.002 gives lineHeight
                        // 0.036, and ten characters give width 10 × 0.036 × 0.55 = 0.198, so the
                        // box spans x − 0.02 to x + 0.198 and y − 0.02 to y + 0.0468.
                        val textWidth = (item.text.length * lineHeight * 0.55f).coerceAtLeast(0.08f)
                        item.x - 0.02f <= touch.x && touch.x <= item.x + textWidth &&
                            item.y - 0.02f <= touch.y && touch.y <= 1.3f * lineHeight + item.y
                    }
                    if (hit != null) {
                        draggedTextId = hit.id
                        lastDragX = hit.x
                        lastDragY = hit.y
                        lastDragPoint = touch
                        dragKind = "text"
                    }
                } else if (touch != null && inkMode == "note") {
                    // Topmost note under the touch point
                    val hit = slideNotes.value.lastOrNull { note ->
                        note.x <= touch.x && touch.x <= note.width + note.x &&
                            note.y <= touch.y && touch.y <= note.height + note.y
                    }
                    if (hit != null) {
                        draggedTextId = hit.id
                        lastDragX = hit.x
                        lastDragY = hit.y
                        dragKind = "note"
                        lastDragPoint = touch
                    }
                }
            } else if (pointer != null && dragKind.isNotEmpty()) {
                pointer.consume()
                val current = mapToImage(pointer.position, size.width, size.height, canvasSize.width, canvasSize.height)
                val start = lastDragPoint
                if (current != null && start != null) {
                    // Offsets are measured from the touch-down point, not the previous event,
                    // because lastDragPoint is set only when the item is hit.
                    val dx = current.x - start.x
                    val dy = current.y - start.y
                    // The gesture counts as moved once the finger is more than 0.008 from where it
                    // landed.
                    if (hypot(dx.toDouble(), dy.toDouble()) > 0.008) {
                        hasMoved = true
                    }
                    if (dragKind == "text") {
                        val item = textItems.value.firstOrNull { it.id == draggedTextId }
                        if (item != null) {
                            // The new origin is clamped to 0..0.96 on both axes so the text item
                            // stays on the board.
                            onItemMoved(
                                item.copy(
                                    x = (lastDragX + dx).coerceIn(0f, 0.96f),
                                    y = (lastDragY + dy).coerceIn(0f, 0.96f)
                                )
                            )
                        }
                    } else {
                        val note = slideNotes.value.firstOrNull { it.id == draggedTextId }
                        if (note != null) {
                            // Notes are clamped to 0.82 horizontally and 0.84 vertically.
                            onNoteMoved(
                                note.copy(
                                    x = (lastDragX + dx).coerceIn(0f, 0.82f),
                                    y = (lastDragY + dy).coerceIn(0f, 0.84f)
                                )
                            )
                        }
                    }
                }
            }

            // Finger lifted: a tap on empty space reports its position
            if (snapshot.changes.none { it.pressed }) {
                // The cursor callback fires only when no item was hit, so lifting after touching
                // an item reports nothing, whether or not it moved.
                if (dragKind.isEmpty() || !hasMoved) {
                    val touch = lastTouchPoint
                    if (dragKind.isEmpty() && touch != null) {
                        onCursorUpdate(touch.x, touch.y)
                    }
                }
                // Returning ends the gesture; the next call starts with fresh local state.
                return
            }
        } else if (inkMode != null) {
            // Drawing with the selected tool
            val pointer = snapshot.changes.firstOrNull { it.pressed }
            if (pointer != null) {
                pointer.consume()
                val point = mapToImage(pointer.position, size.width, size.height, canvasSize.width, canvasSize.height)
                if (point != null) {
                    // The pen and shape tools use the caller's width; the highlighter, the eraser
                    // and any other mode get fixed widths.
                    val width = when {
                        inkMode == "pen" || isShapeTool(inkMode) -> defaultStrokeWidth
                        inkMode == "highlighter" -> 0.022f
                        inkMode == "eraser" -> 0.032f
                        else -> 0.0048f
                    }
                    val previous = activeStroke
                    // With no stroke yet, a new one is started; later events extend or reshape the
                    // current stroke.
                    val stroke = if (strokeStarted && previous != null) {
                        if (isShapeTool(inkMode)) {
                            // Shapes keep only the start point and the current point
                            previous.copy(points = listOf(previous.points.first(), StrokePoint(point.x, point.y)))
                        } else {
                            val last = previous.points.last()
                            // Freehand points are added only when the Manhattan distance from the
                            // last point reaches 0.0015: from (0.1, 0.1), a move to (0.1005,
                            // 0.1008) sums to 0.0013 and is dropped.
                            if (!(abs(point.y - last.y) + abs(point.x - last.x) < 0.0015f)) {
                                previous.copy(points = previous.points + StrokePoint(point.x, point.y))
                            } else {
                                previous
                            }
                        }
                    } else {
                        strokeStarted = true
                        // The id is the current time in base 36, a dash, then a random number from
                        // 0 to 9999 in base 36.
                        val id = System.currentTimeMillis().toString(36) + "-" + (0..9999).random().toString(36)
                        InkStroke(id, inkMode, defaultColor, width, listOf(StrokePoint(point.x, point.y)))
                    }
                    activeStroke = stroke
                    // The local copy drives the logic here; the state copy lets the stroke in
                    // progress be rendered.
                    activeStrokeState.value = stroke

                    // Publish progress at most every 80 ms
                    val now = System.currentTimeMillis()
                    // sendRateLimit[0] outlives the call, so the 80 ms gap also holds across
                    // strokes; updates inside the gap are skipped, not queued.
                    if (now - sendRateLimit[0] >= 80L) {
                        sendRateLimit[0] = now
                        onStrokeUpdate(stroke)
                    }
                }
            }

            // End stroke when finger lifted
            if (snapshot.changes.none { it.pressed }) {
                // The finished stroke goes out here with every kept point, including those whose
                // progress updates were skipped.
                activeStroke?.let { onStrokeComplete(it) }
                activeStrokeState.value = null
                return
            }
        } else {
            // Pinch zoom and pan
            val currentSize = snapshot.calculateCentroidSize(useCurrent = true)
            val previousSize = snapshot.calculateCentroidSize(useCurrent = false)
            // With one pointer both centroid sizes are 0, so zoomChange stays 1; the check also
            // avoids dividing by zero.
            val zoomChange = if (currentSize == 0f || previousSize == 0f) 1f else currentSize / previousSize
            val centroid = snapshot.calculateCentroid(useCurrent = true)
            val previousCentroid = snapshot.calculateCentroid(useCurrent = false)
            // With no pressed pointers the centroids are unspecified, and the pan change falls
            // back to zero.
            val panChange = if (centroid == Offset.Unspecified || previousCentroid == Offset.Unspecified) {
                Offset.Zero
            } else {
                centroid - previousCentroid
            }
            val pressedCount = snapshot.changes.count { it.pressed }

            // Under two pointers, less than 1% scale change and zoom at most 1.02 count as an
            // unzoomed single touch; once zoomed, even one finger pans.
            if (pressedCount < 2 && !(abs(zoomChange - 1f) > 0.01f) && !(zoomState.floatValue > 1.02f)) {
                if (isPresenter) {
                    // Only a pointer that moved in this event is reported, so a still press sends
                    // no position.
                    val pointer = snapshot.changes.firstOrNull { it.pressed && it.positionChange() != Offset.Zero }
                    if (pointer != null) {
                        pointer.consume()
                        val point = mapToImage(pointer.position, size.width, size.height, canvasSize.width, canvasSize.height)
                        if (point != null) {
                            tapPosition.value = point
                            onTap(point.x, point.y)
                        }
                    }
                }
            } else {
                val zoom = (zoomState.floatValue * zoomChange).coerceIn(1f, 4f)
                val extra = zoom - 1f
                // Pan is limited to half the extra size: at width 1000 and zoom 2, maxX is 1000 ×
                // 1 / 2 = 500 pixels each way.
                val maxX = size.width * extra / 2f
                val maxY = size.height * extra / 2f
                zoomState.floatValue = zoom
                // Near 1× the offset resets, so an unzoomed board is not left shifted.
                panOffset.value = if (zoom <= 1.01f) {
                    Offset.Zero
                } else {
                    Offset(
                        (panChange.x + panOffset.value.x).coerceIn(-maxX, maxX),
                        (panChange.y + panOffset.value.y).coerceIn(-maxY, maxY)
                    )
                }
                // Only moving changes are consumed.
                snapshot.changes.forEach { change ->
                    if (change.positionChange() != Offset.Zero) {
                        change.consume()
                    }
                }
            }

            if (snapshot.changes.none { it.pressed }) {
                return
            }
        }
    }
}
