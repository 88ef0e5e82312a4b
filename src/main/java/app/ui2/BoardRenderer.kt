/*
 * Serves two jobs, picked by mode at construction. Modes 0 and 1 act as a setter that writes the
 * received string into one slot of a snapshot list. Mode 2 acts as a draw callback that paints a
 * whiteboard page from a BoardSession. Drawing runs in a fixed order of layers: background and
 * grid, then strokes inside an offscreen layer, then shapes, then sticky notes, so later items
 * cover earlier ones. Positions and sizes are stored as fractions of the canvas and scaled by its
 * width and height on each draw.
 */
package app.ui2

import android.graphics.Color
import android.graphics.Paint
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import app.classroom.parseColor
import app.classroom.BoardSession
import app.classroom.WbStroke
import app.theme.BoardBackground
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Modes 0 and 1 store an edited string in a list; mode 2 paints the whiteboard
 * (grid, strokes, shapes and sticky notes) onto a canvas.
 */
class BoardRenderer private constructor(
    val mode: Int,
    val source: Any?,
    val index: Int,
) : (Any?) -> Unit {

    /**
     * Used for the setter modes; invoke treats modes 0 and 1 the same way.
     */
    constructor (list: SnapshotStateList<String>, index: Int, mode: Int) : this(mode, list, index)

    /**
     * Always creates mode 2, the drawing mode; index is used only as a guard, and passing
     * Int.MIN_VALUE turns each draw into a no-op.
     */
    constructor (index: Int, session: BoardSession) : this(2, session, index)

    /**
     * The argument's type depends on mode: a String for modes 0 and 1 and a DrawScope otherwise,
     * so the caller must match the argument to the mode it constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0, 1 -> {
                (source as SnapshotStateList<String>)[index] = arg as String
                return
            }
            else -> {
            }
        }
        val session = source as BoardSession
        val d = arg as DrawScope
        // Int.MIN_VALUE is a sentinel that suppresses all drawing, including the background.
        if (index != Int.MIN_VALUE) {
            val width = d.size.width
            val height = d.size.height
            d.drawRect(BoardBackground)
            // Grid cells are a 24th of the width but never under 24 px. Width 1200 gives step 50,
            // with vertical lines at 50 through 1150. Width 400 gives 24, because 400/24 is about
            // 16.7. Lines start one step in and stop before the edge, so none sits on the border.
            val step = Math.max(24.0f, width / 24.0f)
            var x = step
            while (x < width) {
                d.drawLine(ComposeColor(0x0F172A0F), Offset(x, 0.0f), Offset(x, height), 1.0f)
                x += step
            }
            // Horizontal lines reuse the width-based step, so the cells stay square.
            var y = step
            while (y < height) {
                d.drawLine(ComposeColor(0x0F172A0F), Offset(0.0f, y), Offset(width, y), 1.0f)
                y += step
            }
            // Strokes get their own layer so the eraser only clears ink, not the grid
            d.drawContext.canvas.saveLayer(Rect(0.0f, 0.0f, width, height), androidx.compose.ui.graphics.Paint())
            // Each stroke is copied with its own new points list while the lock is held, so the
            // loop below draws from the copies after the lock is released. A currentPage outside
            // the page list yields no committed strokes instead of failing.
            val list: List<WbStroke> = synchronized(session.lock) {
                val pages = session.strokes
                val current = pages.getOrNull(session.currentPage) ?: emptyList()
                var copies: List<WbStroke> = ArrayList<WbStroke>(current.size).also { copied ->
                    for (stroke in current) {
                        copied.add(stroke.copy(points = ArrayList(stroke.points)))
                    }
                }
                // The stroke still in progress is appended last, so it paints over the committed
                // strokes.
                val active = session.activeStroke
                val withPoints = if (active != null) {
                    active.copy(points = ArrayList(session.activeStroke?.points ?: emptyList()))
                } else {
                    null
                }
                if (withPoints != null) {
                    copies = copies + withPoints
                }
                copies
            }
            // Points are fractions of the canvas: (0.25, 0.5) on an 800 by 600 canvas becomes
            // (200, 300). Strokes with no points are skipped.
            for (st in list) {
                val points = st.points
                if (points.isEmpty()) continue
                var colorStr = st.color
                val color = parseColor(colorStr)
                val first = points[0]
                val lastPoint = points.last()
                val startX = first.x * width
                val startY = first.y * height
                val endX = lastPoint.x * width
                val endY = lastPoint.y * height
                // Stroke width is also a fraction of the canvas width, floored at 1.5 px: 0.005 on
                // an 800 px canvas gives 4 px.
                val scaledWidth = st.width * width
                var strokeWidth = Math.max(1.5f, scaledWidth)
                val tool = st.tool
                // Shape tools use only the first and last points and ignore any points between
                // them. Tools not listed here fall through to the freehand path below.
                when (tool) {
                    "ellipse" -> {
                        // min and abs turn the two corner points into a top-left origin and a
                        // positive size, so dragging in any direction gives the same box.
                        d.drawOval(color, Offset(Math.min(startX, endX), Math.min(startY, endY)), Size(Math.abs(endX - startX), Math.abs(endY - startY)), style = Stroke(strokeWidth))
                        continue
                    }
                    "line" -> {
                        d.drawLine(color, Offset(startX, startY), Offset(endX, endY), strokeWidth, StrokeCap.Round)
                        continue
                    }
                    "rect" -> {
                        d.drawRect(color, Offset(Math.min(startX, endX), Math.min(startY, endY)), Size(Math.abs(endX - startX), Math.abs(endY - startY)), style = Stroke(strokeWidth))
                        continue
                    }
                    "text" -> {
                        // Text is drawn on the native canvas with an Android Paint. A blank color
                        // falls back to a fixed default, and the size is 18 times the scaled width
                        // but at least 14 px.
                        val text = st.text.trim()
                        if (text.length > 0) {
                            val canvas = d.drawContext.canvas.nativeCanvas
                            val paint = Paint()
                            paint.setAntiAlias(true)
                            if (colorStr.isBlank()) {
                                colorStr = "#0f172a"
                            }
                            paint.setColor(Color.parseColor(colorStr))
                            paint.setTextSize(Math.max(14.0f, scaledWidth * 18.0f))
                            // drawText places the baseline, so adding the text size moves the
                            // glyphs down to sit below startY instead of above it.
                            canvas.drawText(text, startX, paint.getTextSize() + startY, paint)
                        }
                        continue
                    }
                }
                // Freehand tools: pen, highlighter and eraser
                val path = Path()
                path.moveTo(startX, startY)
                for (point in points.drop(1)) {
                    path.lineTo(point.x * width, point.y * height)
                }
                // BlendMode.Clear wipes pixels already drawn in the saved layer instead of
                // painting. The eraser is 2.2 times the stroke width, so 4 px becomes 8.8 px.
                if (tool == "eraser") {
                    d.drawPath(path, ComposeColor.Transparent, style = Stroke(strokeWidth * 2.2f, cap = StrokeCap.Round), blendMode = BlendMode.Clear)
                } else {
                    // Highlighters are 3.5 times wider (4 px becomes 14 px) at 35 percent alpha.
                    // Every other freehand tool is drawn fully opaque, whatever alpha its color
                    // carries.
                    if (tool == "highlighter") {
                        strokeWidth *= 3.5f
                    }
                    val brush = if (tool == "highlighter") color.copy(alpha = 0.35f) else color.copy(alpha = 1.0f)
                    d.drawPath(path, brush, style = Stroke(strokeWidth, cap = StrokeCap.Round))
                }
            }
            // Restoring composites the strokes over the grid. Shapes and notes are drawn
            // afterwards, outside the layer, so the eraser cannot clear them.
            d.drawContext.canvas.restore()
            for (brushUtil in session.currentShapes()) {
                val canvasWidth = d.size.width
                val canvasHeight = d.size.height
                val baseColor = parseColor(brushUtil.color)
                // opacity replaces any alpha in the parsed color for the outline.
                val strokeColor = baseColor.copy(alpha = brushUtil.opacity)
                val scaledWidth = brushUtil.width * canvasWidth
                val lineWidth = Math.max(1.5f, scaledWidth)
                val lineStyle = brushUtil.dash
                // Dash lengths scale with the line width. At 4 px, dashed gives 12.8 on and 8 off,
                // and dotted gives 2.4 on and 6.4 off. Any other dash value draws a solid line.
                val pathEffect = when (lineStyle) {
                    "dashed" -> PathEffect.dashPathEffect(floatArrayOf(3.2f * lineWidth, lineWidth * 2.0f))
                    "dotted" -> PathEffect.dashPathEffect(floatArrayOf(0.6f * lineWidth, 1.6f * lineWidth))
                    else -> null
                }
                val type = brushUtil.kind
                val isLine = type == "line"
                val shapeHeight = brushUtil.h
                val shapeY = brushUtil.y
                val shapeWidth = brushUtil.w
                var shapeX = brushUtil.x
                // Three branches: text, box-like shapes, and, in the final else, lines and arrows.
                if (!isLine && type != "arrow") {
                    if (type == "text") {
                        val text = brushUtil.text
                        if (!text.isBlank()) {
                            val canvas = d.drawContext.canvas.nativeCanvas
                            val paint2 = Paint()
                            paint2.setAntiAlias(true)
                            var textColor = brushUtil.color
                            if (textColor.isBlank()) {
                                textColor = "#0f172a"
                            }
                            paint2.setColor(Color.parseColor(textColor))
                            paint2.setTextSize(Math.max(14.0f, scaledWidth * 18.0f))
                            // Opacity is mapped onto 0..255 and clamped, so 0.5 gives 127 and
                            // values above 1 stay at 255.
                            paint2.setAlpha((brushUtil.opacity * 255.0f).toInt().coerceIn(0, 255))
                            val align = brushUtil.align
                            paint2.setTextAlign(if (align == "center") {
                                Paint.Align.CENTER
                            } else if (align == "end") {
                                Paint.Align.RIGHT
                            } else {
                                Paint.Align.LEFT
                            })
                            // For center, x is the middle of the box. For end, x moves to the
                            // box's right edge. Each anchor matches the paint alignment set above.
                            val textX = if (align == "center") {
                                (shapeWidth / 2.0f + shapeX) * canvasWidth
                            } else {
                                if (align == "end") {
                                    shapeX += shapeWidth
                                }
                                shapeX * canvasWidth
                            }
                            val textY = shapeY * canvasHeight
                            canvas.drawText(text, textX, paint2.getTextSize() + textY, paint2)
                        }
                    } else {
                        // Example of the normalisation below: x 0.5 and w -0.2 on a 1000 px canvas
                        // give left 500 and width -200, which becomes left 300 and width 200.
                        var left = shapeX * canvasWidth
                        var top = shapeY * canvasHeight
                        var boxWidth = canvasWidth * shapeWidth
                        var boxHeight = shapeHeight * canvasHeight
                        // Shapes dragged up or left have negative extents
                        if (boxWidth < 0.0f) {
                            left += boxWidth
                            boxWidth = -boxWidth
                        }
                        if (boxHeight < 0.0f) {
                            top += boxHeight
                            boxHeight = -boxHeight
                        }
                        val path = Path()
                        when (type) {
                            "diamond" -> {
                                // The diamond's corners are the midpoints of the box's four sides.
                                val midX = boxWidth / 2.0f + left
                                path.moveTo(midX, top)
                                val midY = boxHeight / 2.0f + top
                                path.lineTo(boxWidth + left, midY)
                                path.lineTo(midX, top + boxHeight)
                                path.lineTo(left, midY)
                                path.close()
                            }
                            "triangle" -> {
                                // The triangle's apex is the top center, and its base runs along
                                // the bottom edge.
                                path.moveTo(boxWidth / 2.0f + left, top)
                                val bottom = top + boxHeight
                                path.lineTo(boxWidth + left, bottom)
                                path.lineTo(left, bottom)
                                path.close()
                            }
                            "ellipse" -> {
                                path.addOval(Rect(left, top, boxWidth + left, top + boxHeight))
                            }
                            else -> {
                                // Any kind not matched above, unknown ones included, is drawn as a
                                // rectangle. Round corners use 18 percent of the shorter side, so
                                // a 200 by 100 box gets radius 18.
                                if (brushUtil.corner == "round") {
                                    val radius = Math.min(Math.abs(boxWidth), Math.abs(boxHeight)) * 0.18f
                                    path.addRoundRect(RoundRect(left, top, left + boxWidth, top + boxHeight, CornerRadius(radius, radius)))
                                } else {
                                    path.addRect(Rect(left, top, boxWidth + left, top + boxHeight))
                                }
                            }
                        }
                        val fillColor = brushUtil.fill
                        // The fill shares the shape's opacity. It is drawn before the outline so
                        // the outline stays on top.
                        if (!fillColor.isBlank()) {
                            d.drawPath(path, parseColor(fillColor).copy(alpha = brushUtil.opacity))
                        }
                        d.drawPath(path, strokeColor, style = Stroke(lineWidth, cap = StrokeCap.Round, pathEffect = pathEffect))
                    }
                } else {
                    // For lines and arrows, w and h are signed offsets from the start point rather
                    // than a box size, so no normalisation is needed.
                    val start = Offset(shapeX * canvasWidth, shapeY * canvasHeight)
                    val end = Offset((shapeX + shapeWidth) * canvasWidth, (shapeY + shapeHeight) * canvasHeight)
                    d.drawLine(strokeColor, start, end, lineWidth, StrokeCap.Round, pathEffect)
                    if (type == "arrow") {
                        // The head is a filled triangle. Its back corners lie headLength from the
                        // tip, 0.4 radians either side of the shaft, and headLength is 4 times the
                        // line width but at least 10. For a rightward line with headLength 16, the
                        // corners sit about 14.7 px behind the tip and 6.2 px above and below it.
                        val angle = Math.atan2((end.y - start.y).toDouble(), (end.x - start.x).toDouble())
                        val headLength = Math.max(10.0f, lineWidth * 4.0f)
                        val head = Path()
                        head.moveTo(end.x, end.y)
                        head.lineTo(end.x - Math.cos(angle - 0.4).toFloat() * headLength, end.y - Math.sin(angle - 0.4).toFloat() * headLength)
                        head.lineTo(end.x - Math.cos(angle + 0.4).toFloat() * headLength, end.y - headLength * Math.sin(angle + 0.4).toFloat())
                        head.close()
                        d.drawPath(head, strokeColor)
                    }
                }
            }
            // Notes are drawn last, so they cover strokes and shapes. A blank note color uses a
            // fixed default fill, and the corner radius is a constant 8 px.
            for (note in session.currentNotes()) {
                val left = note.x * width
                val top = note.y * height
                val noteWidth = note.w * width
                val noteHeight = note.h * height
                val noteColor = note.color
                d.drawRoundRect(parseColor(if (noteColor.isBlank()) "#fef08a" else noteColor), Offset(left, top), Size(noteWidth, noteHeight), CornerRadius(8.0f, 8.0f))
                if (!note.text.isBlank()) {
                    val canvas = d.drawContext.canvas.nativeCanvas
                    val paint3 = Paint()
                    paint3.setAntiAlias(true)
                    paint3.setColor(Color.parseColor("#1f2937"))
                    // Text size is 2.8 percent of the canvas width with a 12 px floor, so 1000 px
                    // gives 28. The text is drawn as a single line, inset 8 px from the left and 6
                    // px below the top.
                    paint3.setTextSize(Math.max(12.0f, 0.028f * width))
                    canvas.drawText(note.text, left + 8.0f, paint3.getTextSize() + top + 6.0f, paint3)
                }
            }
        }
    }
}
