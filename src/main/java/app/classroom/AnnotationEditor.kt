/*
 * Draws a shared whiteboard page with a floating tool panel, page and undo buttons and an inline
 * text editor, and turns touches into strokes and shapes that are stored in the BoardSession and
 * sent out as JSON strings through onSend. AnnotationEditor keeps the chosen tool, color and width
 * in remembered state. It hands them, with the session, to handleBoardInput from the canvas's
 * pointerInput block, while BoardRenderer gets a key built from the session's revision and
 * refreshKey. Session pages and the pending shape are changed under model.lock, and each change is
 * followed by bumpRevision. The parse and toJson functions use the same field names, so what one
 * writes the other reads back, and buildMessage wraps each outgoing payload with a version and a
 * type.
 */
package app.classroom

import app.theme.MutedColor
import app.theme.SurfaceColor
import app.theme.ToolbarColor
import app.ui2.ArrowIcon
import app.ui2.BoardRenderer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Undo
import app.ui2.ClearIcon
import app.ui2.CloseIcon
import app.ui2.DiamondIcon
import app.ui2.EllipseIcon
import app.ui2.EraserIcon
import app.ui2.HighlighterIcon
import app.ui2.LineIcon
import app.ui2.PenIcon
import app.ui2.PrevPageIcon
import app.ui2.RectIcon
import app.ui2.SelectIcon
import app.ui2.TextIcon
import app.ui2.TriangleIcon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Kinds accepted by parseShape, where any other kind read from JSON becomes "rect".
 * handleBoardInput also uses this set to decide that a drag draws a pending shape rather than a
 * stroke, so adding a kind here changes both.
 */
val shapeKinds = setOf("line", "arrow", "rect", "ellipse", "triangle", "diamond", "text")

@Composable fun toolButton(
    icon: ImageVector, selected: Boolean, label: String, modifier: Modifier = Modifier, enabled: Boolean = false, size: Float = 34f, onClick: () -> Unit
) {
    // Selection shows only as a 1.5 dp black border; unselected buttons get a zero-width border.
    Box(
        modifier.size(size.dp).clip(CircleShape).background(Color(0xFFE5E5E5))
            .border(if (selected) 1.5.dp else 0.dp, Color.Black, CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon takes 52% of the button, so a 24 dp button draws a 12.48 dp icon.
        Icon(icon, contentDescription = label, modifier = Modifier.size((0.52f * size).dp), tint = Color.Black)
    }
}

@Composable fun AnnotationEditor(
    model: BoardSession,
    refreshKey: Int,
    canDraw: Boolean,
    readOnlyLabel: String,
    penLabel: String,
    eraserLabel: String,
    undoLabel: String,
    clearLabel: String,
    pageLabel: String,
    selectLabel: String,
    highlighterLabel: String,
    arrowLabel: String,
    textLabel: String,
    noteLabel: String,
    shapesLabel: String,
    compact: Boolean,
    onSend: (String) -> Unit,
    modifier: Modifier
) {
    // Tool names are plain strings matched against "select", "pen", "highlighter", "eraser",
    // "text" and the entries of shapeKinds.
    val tool = remember { mutableStateOf("pen") }
    val color = remember { mutableStateOf("#0f172a") }
    val colorMenuOpen = remember { mutableStateOf(false) }
    val optionsOpen = remember { mutableStateOf(false) }
    val shapeMenuOpen = remember { mutableStateOf(false) }
    val toolbarOpen = remember { mutableStateOf(false) }
    // Starts at the second entry of widths, so that dot shows as chosen. Widths are compared by
    // exact float equality, which holds because this value is only ever set from that list.
    val strokeWidth = remember { mutableStateOf(0.0036f) }
    // Non-null while the text editor panel is open; submitText receives it with the shape id held
    // in textEditId.
    val textEditKey = remember { mutableStateOf<String?>(null) }
    val textEditId = remember { mutableStateOf("") }
    val textDraft = remember { mutableStateOf("") }
    // Board position, as fractions of width and height, where the editor panel is placed.
    val textPosition = remember { mutableStateOf(InkPoint(0.2f, 0.2f)) }
    // Set by onSizeChanged below. Until the first measure it is 0 by 0, which puts the editor at
    // the top-left corner.
    val canvasSize = remember { mutableStateOf(IntSize(0, 0)) }
    // Ids of strokes finished in this editor. end() in handleBoardInput appends to it, and it is
    // handed to clearOwnStrokes and undoLast.
    val myStrokes = remember { mutableStateListOf<String>() }
    val colors = listOf("#0f172a", "#dc2626", "#2563eb", "#16a34a", "#ca8a04", "#9333ea", "#fef08a", "#bfdbfe", "#bbf7d0")
    // Kinds offered in the shape menu. Arrow and text are in shapeKinds but have their own
    // buttons, so with either chosen the menu button shows the rect icon.
    val shapes = listOf("line", "rect", "ellipse", "triangle", "diamond")
    // Reading revision here ties this composition to the session's revision, so a bump or a new
    // refreshKey gives the renderer a new key.
    val drawKey = model.revision.intValue + refreshKey
    val widths = listOf(0.0022f, 0.0036f, 0.0056f, 0.008f)
    Box(modifier.background(SurfaceColor).onSizeChanged { canvasSize.value = it }) {
        if (!canDraw) {
            Text(readOnlyLabel, Modifier.align(Alignment.TopCenter).zIndex(1f).padding(8.dp), color = MutedColor, fontSize = 13.sp)
        }
        if (canDraw) {
            toolButton(
                if (toolbarOpen.value) CloseIcon else PenIcon, false, penLabel,
                Modifier.align(Alignment.TopStart).zIndex(3f).padding(10.dp), enabled = true
            ) { toolbarOpen.value = !toolbarOpen.value }
            // Picking a tool closes the panel; picking a color or a width leaves it open.
            if (toolbarOpen.value) {
                Column(
                    Modifier.align(Alignment.TopStart).zIndex(2f).padding(start = 10.dp, top = 54.dp).width(188.dp)
                        .clip(RoundedCornerShape(18.dp)).background(ToolbarColor.copy(alpha = 0.94f)).padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        toolButton(SelectIcon, tool.value == "select", selectLabel) { tool.value = "select"; toolbarOpen.value = false }
                        toolButton(PenIcon, tool.value == "pen", penLabel) { tool.value = "pen"; toolbarOpen.value = false }
                        toolButton(HighlighterIcon, tool.value == "highlighter", highlighterLabel) { tool.value = "highlighter"; toolbarOpen.value = false }
                        toolButton(EraserIcon, tool.value == "eraser", eraserLabel) { tool.value = "eraser"; toolbarOpen.value = false }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        toolButton(ArrowIcon, tool.value == "arrow", arrowLabel) { tool.value = "arrow"; toolbarOpen.value = false }
                        Box {
                            // Opens the shape menu rather than choosing a tool.
                            toolButton(shapeIcon(if (tool.value in shapes) tool.value else "rect"), tool.value in shapes, shapesLabel) { shapeMenuOpen.value = true }
                            DropdownMenu(shapeMenuOpen.value, { shapeMenuOpen.value = false }, containerColor = Color.White) {
                                shapes.forEach { kind ->
                                    DropdownMenuItem(
                                        text = { Text(kind) },
                                        onClick = { tool.value = kind; shapeMenuOpen.value = false; toolbarOpen.value = false },
                                        leadingIcon = { Icon(shapeIcon(kind), contentDescription = kind) }
                                    )
                                }
                            }
                        }
                        // Swatch of the current color; parseColor turns the palette hex strings
                        // into opaque colors.
                        Box(
                            Modifier.size(34.dp).clip(CircleShape).background(parseColor(color.value))
                                .border(2.dp, Color.White, CircleShape).clickable { colorMenuOpen.value = true }
                        ) {
                            DropdownMenu(colorMenuOpen.value, { colorMenuOpen.value = false }, containerColor = Color.White) {
                                colors.forEach { hex ->
                                    DropdownMenuItem(
                                        text = { Box(Modifier.size(24.dp).clip(CircleShape).background(parseColor(hex))) },
                                        onClick = { color.value = hex; colorMenuOpen.value = false }
                                    )
                                }
                            }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        widths.forEachIndexed { index, lineWidth ->
                            Box(Modifier.size(28.dp).clickable { strokeWidth.value = lineWidth }, contentAlignment = Alignment.Center) {
                                // Dot size grows with the index: 8, 12, 16 and 20 dp for the four
                                // widths. The chosen one is solid white, the rest 35% white.
                                Box(
                                    Modifier.size((index * 4 + 8).dp).clip(CircleShape)
                                        .background(if (strokeWidth.value == lineWidth) Color.White else Color.White.copy(alpha = 0.35f))
                                )
                            }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        toolButton(TextIcon, tool.value == "text", textLabel) { tool.value = "text"; toolbarOpen.value = false }
                        // Passes myStrokes and onSend to the session, then closes the panel.
                        toolButton(ClearIcon, false, clearLabel) { model.clearOwnStrokes(myStrokes, onSend); toolbarOpen.value = false }
                    }
                }
            }
            Row(
                Modifier.align(Alignment.BottomStart).zIndex(3f).padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Builds a PageNavigationAction with 0 for the previous-page icon (1 for the
                // next-page one below) and invokes it at once.
                toolButton(PrevPageIcon, false, pageLabel, enabled = true, size = 24f) { PageNavigationAction(model, onSend, 0)() }
                Box(Modifier.size(24.dp).clip(CircleShape).background(Color(0xFFE5E5E5)), contentAlignment = Alignment.Center) {
                    // currentPage is zero-based, so page 0 shows as 1.
                    Text((model.currentPage + 1).toString(), color = Color.DarkGray, fontSize = 10.sp)
                }
                toolButton(Icons.AutoMirrored.Filled.KeyboardArrowRight, false, pageLabel, enabled = true, size = 24f) { PageNavigationAction(model, onSend, 1)() }
            }
            // Undo gets the same myStrokes list and onSend as clear.
            toolButton(
                Icons.AutoMirrored.Filled.Undo, false, undoLabel,
                Modifier.align(Alignment.BottomEnd).zIndex(3f).padding(8.dp), enabled = true, size = 24f
            ) { model.undoLast(myStrokes, onSend) }
        }
        // Shown once a text-tool tap in handleBoardInput sets textEditKey.
        if (textEditKey.value != null) {
            val panelWidth = 168.dp
            Row(
                Modifier.align(Alignment.TopStart).zIndex(4f)
                    .offset {
                        // Place the editor at the text position, kept inside the canvas width.
                        val area = canvasSize.value
                        // Largest left offset that keeps the panel inside the canvas. A 1000 px
                        // canvas at density 2 gives 1000 − 336 = 664, so a tap at x = 0.9 (900 px)
                        // is moved to 664. A canvas narrower than the panel gives 0. The vertical
                        // offset is not clamped.
                        val maxX = max(0, area.width - panelWidth.roundToPx())
                        IntOffset((textPosition.value.x * area.width).toInt().coerceIn(0, maxX), (textPosition.value.y * area.height).toInt())
                    }
                    .width(panelWidth)
                    .clip(RoundedCornerShape(12.dp)).background(SurfaceColor)
                    .border(1.dp, Color(0xFFD0D0D0), RoundedCornerShape(12.dp))
                    .padding(6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BasicTextField(
                    textDraft.value, { textDraft.value = it }, Modifier.weight(1f),
                    textStyle = TextStyle(color = ToolbarColor, fontSize = 16.sp)
                )
                Text(
                    "OK",
                    Modifier.clickable {
                        // submitText reads the key, id and draft before they are reset below.
                        // Clearing textEditKey then removes the panel.
                        model.submitText(textEditKey.value, textEditId.value, textDraft.value, onSend)
                        textEditKey.value = null
                        textDraft.value = ""
                    },
                    color = ToolbarColor, fontSize = 14.sp
                )
            }
        }
        // The pointerInput keys restart the handler when drawing permission, tool, color or width
        // changes. handleBoardInput picks its detector (none, tap or drag) only once, when it
        // starts.
        Canvas(
            Modifier.fillMaxSize().pointerInput(canDraw, tool.value, color.value, strokeWidth.value) {
                handleBoardInput(canDraw, tool, model, onSend, myStrokes, color, strokeWidth, textEditKey, textEditId, textDraft, textPosition)
            }
        ) { BoardRenderer(drawKey, model)(this) }
    }
}

/**
 * Six hex digits, with or without '#', are made opaque, while eight digits keep their own alpha:
 * "#dc2626" becomes 0xFFDC2626, and "80dc2626" keeps alpha 0x80. Text that is not hex falls back
 * to 0x0F172A, the editor's default color.
 */
fun parseColor(hex: String): Color {
    val value = hex.removePrefix("#").toLongOrNull(16) ?: 0x0F172AL
    return if (hex.removePrefix("#").length <= 6) Color(value or 0xFF000000L) else Color(value)
}

// Lines and arrows are hit within 0.03 of the segment; other shapes inside their bounds plus a 0.02 margin.
fun hitsShape(shape: WbShape, x: Float, y: Float): Boolean {
    // vx and vy reduce to w and h, so a line runs from (x, y) to (x + w, y + h). The touch is
    // projected onto the segment, with t clamped to 0..1; a zero-length line measures from its
    // start. A line at (0.1, 0.1) with w 0.4, h 0 and a touch at (0.3, 0.12) gives t = 0.5,
    // nearest point (0.3, 0.1), distance 0.02: a hit.
    if (shape.kind == "line" || shape.kind == "arrow") {
        val vx = shape.x + shape.w - shape.x
        val vy = shape.y + shape.h - shape.y
        val len = vx * vx + vy * vy
        val t = if (len == 0f) 0f else (((x - shape.x) * vx + (y - shape.y) * vy) / len).coerceIn(0f, 1f)
        return hypot((x - (shape.x + vx * t)).toDouble(), (y - (shape.y + vy * t)).toDouble()) < 0.03
    }
    // min and max handle a negative w or h from a shape dragged up or left. x 0.5 with w −0.2
    // spans 0.28 to 0.52 after the margin.
    val x0 = min(shape.x, shape.x + shape.w) - 0.02f
    val x1 = max(shape.x, shape.x + shape.w) + 0.02f
    val y0 = min(shape.y, shape.y + shape.h) - 0.02f
    val y1 = max(shape.y, shape.y + shape.h) + 0.02f
    return x in x0..x1 && y in y0..y1
}

fun parseShape(obj: JSONObject?): WbShape? {
    // A missing object or a blank id yields null.
    if (obj == null) return null
    val id = obj.optString("id")
    if (id.isBlank()) return null
    var kind = obj.optString("kind", "rect")
    val dash = obj.optString("dash", "solid")
    val align = obj.optString("align", "start")
    // Each enumerated field is narrowed to known values. An unknown kind becomes rect, a dash
    // other than dashed or dotted becomes solid, a corner other than round becomes sharp, and an
    // align other than center or end becomes start.
    if (kind !in shapeKinds) kind = "rect"
    // Opacity is clamped to 0.05..1, so 0 reads as 0.05 and 2.5 as 1. A missing width is 0.0036,
    // the editor's starting width, and a missing z is 0.
    return WbShape(id, kind, obj.optDouble("x").toFloat(), obj.optDouble("y").toFloat(), obj.optDouble("w").toFloat(), obj.optDouble("h").toFloat(), obj.optString("color", "#0f172a"), obj.optString("fill"), obj.optDouble("width", 0.0036).toFloat(), if (dash == "dashed" || dash == "dotted") dash else "solid", min(1f, max(0.05f, obj.optDouble("opacity", 1.0).toFloat())), if (obj.optString("corner") == "round") "round" else "sharp", obj.optString("text"), if (align == "center" || align == "end") align else "start", obj.optInt("z"))
}

fun parseText(obj: JSONObject?): WbNote? {
    if (obj == null) return null
    val id = obj.optString("id")
    if (id.isBlank()) return null
    // A missing size defaults to 0.18 by 0.16 and a missing color to #fef08a, one of the editor's
    // palette colors.
    return WbNote(id, obj.optDouble("x").toFloat(), obj.optDouble("y").toFloat(), obj.optDouble("w", 0.18).toFloat(), obj.optDouble("h", 0.16).toFloat(), obj.optString("color", "#fef08a"), obj.optString("text"))
}

fun parseStroke(obj: JSONObject?): WbStroke? {
    if (obj == null) return null
    // Unlike parseShape and parseText, a blank or missing id does not reject the stroke; only a
    // null object does.
    val id = obj.optString("id")
    val tool = obj.optString("tool", "pen")
    val color = obj.optString("color", "#0f172a")
    // The fallback width 0.0055 differs from the 0.0036 the editor starts with.
    val width = obj.optDouble("width", 0.0055).toFloat()
    val pts = parsePoints(obj.optJSONArray("points"))
    val text = obj.optString("text")
    // Points are copied into a fresh ArrayList, so the stroke owns a mutable list apart from the
    // parsed one.
    return WbStroke(id, tool, color, width, ArrayList(pts), text)
}

fun parsePoints(arr: JSONArray?): List<InkPoint> {
    if (arr == null) return emptyList()
    val out = ArrayList<InkPoint>()
    for (i in 0 until arr.length()) {
        // Entries that are not JSON objects are skipped without ending the loop; a null array
        // yields an empty list.
        val o = arr.optJSONObject(i) ?: continue
        out.add(InkPoint(o.optDouble("x").toFloat(), o.optDouble("y").toFloat()))
    }
    return out
}

// Builds a version 1 message of the given type.
fun buildMessage(type: String, block: JSONObject.() -> Unit): String {
    // The block writes into the same object after v and t, so a block that puts "v" or "t"
    // replaces them.
    val obj = JSONObject().put("v", 1).put("t", type)
    obj.block()
    return obj.toString()
}

/**
 * Writes the same seven fields parseText reads.
 */
fun noteToJson(note: WbNote): JSONObject {
    val obj = JSONObject()
    obj.put("id", note.id)
    obj.put("x", note.x)
    obj.put("y", note.y)
    obj.put("w", note.w)
    obj.put("h", note.h)
    obj.put("color", note.color)
    obj.put("text", note.text)
    return obj
}

/**
 * Writes every field parseShape reads, so a shape whose values are already in parseShape's allowed
 * ranges reads back unchanged.
 */
fun shapeToJson(shape: WbShape): JSONObject {
    val obj = JSONObject()
    obj.put("id", shape.id)
    obj.put("kind", shape.kind)
    obj.put("x", shape.x)
    obj.put("y", shape.y)
    obj.put("w", shape.w)
    obj.put("h", shape.h)
    obj.put("color", shape.color)
    obj.put("fill", shape.fill)
    obj.put("width", shape.width)
    obj.put("dash", shape.dash)
    obj.put("opacity", shape.opacity)
    obj.put("corner", shape.corner)
    obj.put("text", shape.text)
    obj.put("align", shape.align)
    obj.put("z", shape.z)
    return obj
}

/**
 * Keeps every chunk-th point plus the last, and a chunk below 1 counts as 1. With 10 points and
 * chunk 4, indices 0, 4, 8 and 9 are kept; an empty stroke gives an empty points array. A blank
 * text is left out, and parseStroke reads it back as empty.
 */
fun strokeToJson(chunk: Int, stroke: WbStroke): JSONObject {
    val obj = JSONObject()
    obj.put("id", stroke.id)
    obj.put("tool", stroke.tool)
    obj.put("color", stroke.color)
    obj.put("width", stroke.width)
    if (stroke.text.isNotBlank()) obj.put("text", stroke.text)
    val ptsArr = JSONArray()
    var step = chunk
    if (step < 1) step = 1
    for (i in stroke.points.indices) {
        val pt = stroke.points[i]
        if (step == 1 || i % step == 0 || i == stroke.points.lastIndex) {
            ptsArr.put(JSONObject().put("x", pt.x).put("y", pt.y))
        }
    }
    obj.put("points", ptsArr)
    return obj
}

fun toMessage(page: Int, stroke: WbStroke): String {
    var chunk = 1
    // Thin out the points until the message fits in 12000 UTF-8 bytes.
    if (stroke.points.size > 400) {
        // The first guess keeps about 400 points: 1000 points give chunk ceil(2.5) = 3, keeping
        // 334 points including the last.
        chunk = ceil(stroke.points.size / 400.0).toInt()
    }
    var msg: String
    // Each pass rebuilds the whole message, and while it is over 12000 bytes chunk doubles (3, 6,
    // 12, …). Once chunk reaches the point count only the first and last points remain, and that
    // message is returned even if still over the limit.
    while (true) {
        msg = buildMessage("stroke") {
            put("page", page)
            put("stroke", strokeToJson(chunk, stroke))
        }
        if (msg.toByteArray(Charsets.UTF_8).size <= 12000) break
        val limit = stroke.points.size.takeIf { it >= 1 } ?: 1
        if (chunk >= limit) break
        chunk *= 2
    }
    return msg
}

/**
 * Arrow, rect, text and any unknown kind all get the rect icon.
 */
fun shapeIcon(kind: String): ImageVector = when (kind) { "ellipse" -> EllipseIcon; "line" -> LineIcon; "triangle" -> TriangleIcon; "diamond" -> DiamondIcon; else -> RectIcon }

/**
 * The board's touch input: pen, highlighter and eraser strokes go out as they are drawn
 * (stroke_start, stroke_pts, then stroke_end and the whole stroke); a shape or arrow is dragged
 * out and sent once it is let go; a tap with the text tool places an empty text shape and opens
 * the text editor on it. The select tool moves nothing here.
 */
suspend fun PointerInputScope.handleBoardInput(
    canDraw: Boolean, tool: MutableState<String>, model: BoardSession, onSend: (String) -> Unit, myStrokes: MutableList<String>,
    color: MutableState<String>, strokeWidth: MutableState<Float>, textEditKey: MutableState<String?>, textEditId: MutableState<String>,
    textDraft: MutableState<String>, textPosition: MutableState<InkPoint>
) {
    // Returning without a detector leaves taps and drags unhandled until a pointerInput key
    // changes and the block restarts.
    if (!canDraw || tool.value == "select") return
    // Converts pixels to 0..1 fractions of the input area, clamping touches outside it: x = 270 on
    // a 540 px wide area gives 0.5.
    fun at(o: Offset) = InkPoint((o.x / size.width).coerceIn(0f, 1f), (o.y / size.height).coerceIn(0f, 1f))
    // The current time in milliseconds and a random number 0..9999, both in base 36, joined by a
    // hyphen.
    fun newId() = "${System.currentTimeMillis().toString(36)}-${(0..9999).random().toString(36)}"
    if (tool.value == "text") {
        detectTapGestures { o ->
            val p = at(o)
            // A fixed 0.3 by 0.05 box at the tap point. Its z is currentShapes().size, read before
            // the lock below is taken.
            val shape = WbShape(newId(), "text", p.x, p.y, 0.3f, 0.05f, color.value, width = strokeWidth.value, z = model.currentShapes().size)
            // The page list is created first if needed. The shape is only stored locally here; no
            // message is sent at this point.
            synchronized(model.lock) { model.ensurePage(model.currentPage); model.shapes[model.currentPage].add(shape); model.bumpRevision() }
            // Setting textEditKey non-null opens the editor panel on this shape with an empty
            // draft.
            textPosition.value = p; textEditId.value = shape.id; textDraft.value = ""; textEditKey.value = "text"
        }
        // detectTapGestures keeps handling taps until the coroutine is cancelled, so this return
        // is reached only then.
        return
    }
    // Holder for the stroke in progress, shared by onDragStart, the PointerDragAction and end. It
    // stays null while a shape is being drawn.
    val stroke = kotlin.jvm.internal.Ref.ObjectRef<WbStroke?>()
    // Finishes whatever the drag made. A stroke is stored on the page under the lock and
    // activeStroke cleared. Its id goes into myStrokes, then stroke_end and the full stroke,
    // thinned by toMessage, are sent in that order. Then pendingShape is taken and cleared in one
    // locked step, added to the page if present, and sent as shape_add. Both branches run, but
    // onDragStart sets only one of them. The page is read once at the start, so every part uses
    // the same page.
    val end: () -> Unit = {
        val page = model.currentPage
        stroke.element?.let { s ->
            synchronized(model.lock) { model.ensureAndPut(page, s); model.activeStroke = null; model.bumpRevision() }
            myStrokes.add(s.id)
            onSend(buildMessage("stroke_end") { put("page", page); put("id", s.id) })
            onSend(toMessage(page, s))
        }
        val shape = synchronized(model.lock) { model.pendingShape.also { model.pendingShape = null; it?.let { s -> model.ensurePage(page); model.shapes[page].add(s) }; model.bumpRevision() } }
        shape?.let { s -> onSend(buildMessage("shape_add") { put("page", page); put("shape", shapeToJson(s)) }) }
        stroke.element = null
    }
    // detectDragGestures keeps handling drags until a key change cancels the coroutine.
    detectDragGestures(
        onDragStart = { o ->
            val p = at(o)
            if (tool.value in shapeKinds) {
                // Shape kinds, arrow and line included, start as a zero-size pendingShape at the
                // touch point, with z taken from the current shape count.
                synchronized(model.lock) { model.pendingShape = WbShape(newId(), tool.value, p.x, p.y, 0f, 0f, color.value, width = strokeWidth.value, z = model.currentShapes().size); model.bumpRevision() }
            } else {
                // Pen, highlighter and eraser start a stroke holding only the first point, made
                // visible through activeStroke before any message is sent.
                val s = WbStroke(newId(), tool.value, color.value, strokeWidth.value, mutableListOf(p), "")
                synchronized(model.lock) { model.activeStroke = s; model.bumpRevision() }
                stroke.element = s
                // stroke_start carries the stroke as it is so far, its single point, written with
                // chunk 1.
                onSend(buildMessage("stroke_start") { put("page", model.currentPage); put("stroke", strokeToJson(1, s)) })
            }
        },
        // A drag resizes the shape being drawn or extends the stroke, whose points go out as "stroke_pts" (boardEvent).
        onDrag = PointerDragAction(this, model, kotlin.jvm.internal.Ref.ObjectRef(), kotlin.jvm.internal.Ref.ObjectRef<InkPoint>().apply { element = InkPoint(0f, 0f) }, stroke, { onSend(it as String) }, tool),
        onDragEnd = end,
        // A cancelled drag ends its stroke as a finished one does, and drops the shape being drawn.
        onDragCancel = { synchronized(model.lock) { model.pendingShape = null }; end() }
    )
}
