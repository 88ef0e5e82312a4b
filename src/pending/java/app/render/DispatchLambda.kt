/*
 * Packs many small callbacks into one function object: the integer method selects a branch, and
 * each branch casts target, payload and the invoke argument to the types it needs, so a caller
 * must pair a method number with matching objects or a ClassCastException follows. Branches fill
 * Compose lazy lists, update state from taps, text and focus, set graphics-layer zoom and pan,
 * paint ink strokes sized to a fitted bitmap, and forward to the school API. Branches 0, 2, 12 and
 * the fallback return what their call gives; every other branch ends with Unit.
 */
package app.render

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.lifecycle.Lifecycle
import app.attendance.ui.ItemComposable
import app.attendance.ui.ItemIndexLookup
import app.classroom.ClassroomScreens
import app.classroom.WbStroke as InkStroke
import app.classroom.LifecycleObserver
import app.dispatch.Dispatcher
import app.dispatch.DispatcherHolder
import app.localization.LocaleStrings
import app.lottie.util.CardKeyLambda
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui2.ChipContent
import app.ui2.DelayedRefreshAction
import app.ui2.FamilyHeaderContent
import app.ui2.IndexedListMapper
import app.ui2.ItemContentLambda
import app.ui2.ItemWrapper
import app.ui2.ItemsListContent
import app.ui2.KeySelector
import app.ui2.ListKeyLookup
import app.ui2.ZClassContentLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObjectBuilder
import ltd.adamcodes.zclass.data.FamilyChildCards
import ltd.adamcodes.zclass.data.SchedulePlanDetail
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Several lambda bodies in one class; [method] picks the one that runs.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val method: Int,
    @JvmField val payload: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (method) {
            // Removes only pending posts of this exact Runnable from the holder's handler.
            0 -> return (target as HandlerHolder).handler.removeCallbacks(payload as Runnable)
            1 -> { payload as DispatcherHolder
                (target as Dispatcher).reset(null) }
            2 -> { val page = arg as Int
                // Loads one page of announcements, 15 per page, using the payload string; the page
                // number arrives as the argument.
                return (target as MainViewModel).apiClient.getAnnouncements(payload as String, page, 15) }
            3 -> { val now = System.currentTimeMillis(); val tsState = payload as MutableState<List<Long>>
                // Five taps within three seconds fire the action.
                val recent = (tsState.value + now).filter { now - it < 3000L }
                // Stamps 3000 ms old or older were dropped above, so taps at 0, 500, 1000, 1500
                // and 2000 ms give five and fire, while taps at 0, 1000, 2000, 2900 and 3100 ms
                // lose the first and keep four. Clearing after firing means the next trigger needs
                // five fresh taps.
                if (recent.size >= 5) { tsState.value = emptyList(); (target as () -> Any?).invoke() }
                else tsState.value = recent }
            // The chosen text is passed on first, then the flag is cleared.
            4 -> { (target as (String) -> Any?).invoke(arg as String); (payload as MutableState<Boolean>).value = false }
            5 -> { val scope = arg as LazyListScope
                val names = target as List<*>
                // No key is given, so rows are identified by position.
                scope.items(names.size, itemContent = ItemsListContent(names, payload as MutableState<*>)) }
            6 -> { val scope = arg as LazyListScope
                val months = (1..12).toList()
                // Twelve month chips, 1 through 12; the null key leaves them keyed by position.
                scope.items(months.size, null, ItemIndexLookup(months, 16), ChipContent(months, target as ThemeColors, payload as MutableState<*>, 1)) }
            7 -> { val value = arg as String
                val digits = value.filter { it.isDigit() || it == '.' }
                // Keeps digits and dots, then at most five characters: "a12.345" becomes "12.34".
                val limited = digits.take(5)
                val textState = target as MutableState<String>
                textState.value = limited
                val num = textState.value.toDoubleOrNull()
                // The field shows the text even when it doesn't parse, such as "1.2.3" or "", but
                // the ratio changes only on a valid number and keeps its last value otherwise.
                if (num != null) {
                    val wrapper = payload as ItemWrapper
                    wrapper.ratioState.value = num
                } }
            8 -> { val event = arg as androidx.compose.ui.focus.FocusState
                // Only gaining focus launches the coroutine; losing focus does nothing.
                if (event.isFocused) { val runProvider = payload as androidx.compose.foundation.relocation.BringIntoViewRequester
                    (target as CoroutineScope).launch(block = DelayedRefreshAction(runProvider)) } }
            9 -> { val scope = arg as LazyListScope
                val cards = target as ArrayList<FamilyChildCards>
                for (fc in cards) {
                    // Each family adds a header keyed by student_id, then its cards; Compose lazy
                    // lists reject duplicate keys, so two families with the same student_id would
                    // throw.
                    scope.item(key = fc.student_id, content = FamilyHeaderContent(0, fc))
                    val childCards = fc.cards
                    val cardKey = CardKeyLambda(9, fc)
                    scope.items(childCards.size, Q.t_2(cardKey, 27, childCards), ItemIndexLookup(childCards, 29), ItemComposable(childCards, payload as LocaleStrings, 2))
                } }
            10 -> { val scope = arg as LazyListScope
                val vm = target as MainViewModel
                val items = vm.scheduleSuggestions.items
                val keyOf = KeySelector(0)
                scope.items(items.size, ListKeyLookup(5, items, keyOf), IndexedListMapper(items, 6), ItemContentLambda(items, vm, payload as LocaleStrings, 4)) }
            11 -> { val scope = arg as LazyListScope; val scheduleEntrieComposable = target as SchedulePlanDetail; val s = payload as LocaleStrings
                scope.item(content = ZClassContentLambda(scheduleEntrieComposable, 13, s))
                // Sorts by three selectors in order, later ones breaking ties; sortedWith is
                // stable and returns a new list, leaving entries as they were.
                val sorted = scheduleEntrieComposable.entries.sortedWith(compareBy(KeySelector(6), KeySelector(7), KeySelector(8)))
                val keyOf = KeySelector(9)
                scope.items(sorted.size, ListKeyLookup(6, sorted, keyOf), IndexedListMapper(sorted, 7), ItemComposable(sorted, s, 6)) }
            12 -> { val obs = LifecycleObserver(0, payload as androidx.compose.runtime.MutableIntState)
                val lifecycle = target as Lifecycle
                // The observer is registered here, then handed with the lifecycle to the call
                // whose result is returned.
                lifecycle.addObserver(obs)
                return D.y0_2(lifecycle, 8, obs) }
            13 -> { val layer = arg as GraphicsLayerScope
                val zoom = target as androidx.compose.runtime.MutableFloatState
                // The same factor on both axes keeps proportions; zoom 2 doubles width and height.
                layer.scaleX = zoom.floatValue
                layer.scaleY = zoom.floatValue
                val offsetState = payload as MutableState<Offset>
                layer.translationX = offsetState.value.x
                layer.translationY = offsetState.value.y
                // Offscreen renders the layer into its own buffer before compositing it.
                layer.compositingStrategy = CompositingStrategy.Offscreen }
            14 -> { val scope = arg as DrawScope
                val screenW = scope.size.width; val screenH = scope.size.height
                val bitmap = target as android.graphics.Bitmap
                // [left, top, width, height] of the bitmap fitted into the canvas
                val bounds = ClassroomScreens.computeFitBounds(screenW, screenH, bitmap.width.toFloat(), bitmap.height.toFloat())
                // The fitted width also scales stroke widths: width 0.004 on an 800 px fit gives
                // 3.2 px.
                val s = bounds[2]
                val c = scope.drawContext.canvas.nativeCanvas
                // Strokes go into their own layer so CLEAR-mode eraser strokes wipe only strokes
                // in this layer, not what was already on the canvas; restoreToCount at the end
                // composites it back.
                val base = c.saveLayer(null, null)
                val paint = android.graphics.Paint().apply { isAntiAlias = true; style = android.graphics.Paint.Style.STROKE; strokeCap = android.graphics.Paint.Cap.ROUND; strokeJoin = android.graphics.Paint.Join.ROUND }

                @Suppress("UNCHECKED_CAST") fun drawStrokes(strokes: List<InkStroke>) {
                    for (stroke in strokes) {
                        // Skipped before first() is called, which would throw on an empty list.
                        if (stroke.points.isEmpty()) continue
                        val erase = stroke.tool == "eraser"
                        // Reset to null for other tools because one paint is shared by every
                        // stroke.
                        paint.xfermode = if (erase) android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR) else null
                        // Colors not exactly seven characters long use the default; a
                        // seven-character string that parseColor can't read still throws.
                        val color = if (stroke.color.length == 7) stroke.color else "#dc2626"
                        paint.color = android.graphics.Color.parseColor(color)
                        // Alpha is set after color because setting the color also sets alpha,
                        // which would overwrite this.
                        paint.alpha = if (stroke.tool == "highlighter") 0x61 else 0xFF
                        // Floors keep thin strokes visible: erasers at least 8 px, other tools at
                        // least 1.5 px.
                        paint.strokeWidth = max(stroke.width * s, if (erase) 8f else 1.5f)
                        val path = android.graphics.Path()
                        val first = stroke.points.first()
                        // Points are fractions of the fitted box: x 0.5 with left 100 and width
                        // 800 maps to 500.
                        val fx = bounds[0] + first.x * bounds[2]; val fy = bounds[3 - 2] + first.y * bounds[3]
                        if (ClassroomScreens.isShapeTool(stroke.tool)) {
                            val last = stroke.points[stroke.points.size - 1]
                            val lx = bounds[0] + last.x * bounds[2]; val ly = bounds[3 - 2] + last.y * bounds[3]
                            val x = minOf(fx, lx); val y = minOf(fy, ly)
                            // Shapes use only the first and last points' box; (300,200) to
                            // (100,50) gives x 100, y 50, w 200, h 150. The 1 px floor below keeps
                            // a click without drag from making an empty oval or rectangle.
                            val w = abs(lx - fx); val h = abs(ly - fy)
                            when (stroke.tool) {
                                "line" -> { path.moveTo(fx, fy); path.lineTo(lx, ly) }
                                "arrow" -> { path.moveTo(fx, fy); path.lineTo(lx, ly) }
                                "ellipse" -> path.addOval(x, y, x + w.coerceAtLeast(1f), y + h.coerceAtLeast(1f), android.graphics.Path.Direction.CW)
                                "triangle" -> { path.moveTo(x + w / 2, y); path.lineTo(x + w, y + h); path.lineTo(x, y + h); path.close() }
                                "diamond" -> { val cx = x + w / 2; val cy = y + h / 2; path.moveTo(cx, y); path.lineTo(x + w, cy); path.lineTo(cx, y + h); path.lineTo(x, cy); path.close() }
                                else -> path.addRect(x, y, x + w.coerceAtLeast(1f), y + h.coerceAtLeast(1f), android.graphics.Path.Direction.CW)
                            }
                        } else {
                            path.moveTo(fx, fy)
                            // A lone point gets a half-pixel segment so the round cap draws a dot.
                            if (stroke.points.size == 1) path.lineTo(fx + 0.5f, fy + 0.5f) else for (p in stroke.points.drop(1)) path.lineTo(bounds[0] + p.x * bounds[2], bounds[3 - 2] + p.y * bounds[3])
                        }
                        c.drawPath(path, paint)
                        if (stroke.tool == "arrow" && stroke.points.size > 1) {
                            val last = stroke.points[stroke.points.size - 1]
                            val lx = bounds[0] + last.x * bounds[2]; val ly = bounds[3 - 2] + last.y * bounds[3]
                            // The angle runs from the first point to the last; the head is at
                            // least 10 px or four stroke widths, so width 5 gives 20.
                            val angle = Math.atan2((ly - fy).toDouble(), (lx - fx).toDouble()).toFloat()
                            val head = max(10f, paint.strokeWidth * 4)
                            val headPath = android.graphics.Path().apply {
                                moveTo(lx, ly)
                                // The two back corners sit 0.4 radians either side of the shaft,
                                // one head length behind the tip.
                                lineTo(lx - cos(angle - 0.4).toFloat() * head, ly - sin(angle - 0.4).toFloat() * head)
                                lineTo(lx - cos(angle + 0.4).toFloat() * head, ly - head * sin(angle + 0.4).toFloat()); close()
                            }
                            // A copy is filled so the shared paint stays in STROKE style for later
                            // strokes.
                            c.drawPath(headPath, android.graphics.Paint(paint).apply { style = android.graphics.Paint.Style.FILL })
                        }
                    }
                }
                drawStrokes(payload as List<InkStroke>)
                c.restoreToCount(base) }
            else -> { val builder = arg as JsonObjectBuilder
                // Saves report scores, returning the API call's result.
                return SchoolApiClient.saveReportScores2(target as String, payload as Double, builder) }
        }
        return Unit
    }
}
