/*
 * Paints slide notes and text items over a bitmap fitted into the Compose draw area, using the
 * native canvas and one shared Paint. Each note becomes a filled rounded rectangle with its
 * trimmed text word-wrapped inside, in a contrasting colour. Each non-blank text item is then
 * drawn as one bold line.
 */
package app.classroom

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import app.ui2.MiscUtils
import java.util.regex.Pattern

internal class BitmapLabelPainter(
    private val bitmap: Bitmap,
    private val labels: List<SlideNote>,
    private val scale: Float,
    private val texts: List<TextItem>,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height
        // Positions map as fit[0] or fit[1] plus a coordinate times fit[2] or fit[3], so the first
        // two act as offsets and the last two as per-axis scales.
        val fit = ErrorReporter.computeFitBounds(w, h, bitmap.width, bitmap.height)
        val sc = fit[2]
        val nc = drawScope.drawContext.canvas.nativeCanvas
        val p = Paint().apply { isAntiAlias = true }
        for (n in labels) {
            val px = fit[0] + n.x * fit[2]
            val py = fit[1] + n.y * fit[3]
            val pr = px + n.width * fit[2]
            val pb = py + n.height * fit[3]
            p.style = Paint.Style.FILL
            p.color = Color.parseColor(n.color)
            nc.drawRoundRect(px, py, pr, pb, 8f, 8f, p)
            val c = n.text.trim().toString()
            if (c.isNotEmpty()) {
                val bgHex = if (n.color.length == 7) n.color else "#fef08a"
                val bgV = Color.parseColor(bgHex)
                // Example: pure red gives 255*299/1000 = 76, under 160, so white text; pure white
                // gives 255, so dark text.
                val r = Color.red(bgV)
                val g = Color.green(bgV)
                val blu = Color.blue(bgV)
                // Dark text on light backgrounds, white text on dark ones
                p.color = if ((r * 299 + g * 587 + blu * 114) / 1000 > 160) -0xf0e8d6 else -0x1
                // Text is 12% of the note's drawn width, floored at 12*scale; a note drawn 200 px
                // wide gets 24 px text.
                p.textSize = maxOf(n.width * sc * 0.12f, 12f * scale)
                p.typeface = Typeface.create(Typeface.DEFAULT, 0)
                val tx = px + 8f
                var ty = py + p.textSize
                val maxTy = pb - 6f
                val pt = pr - 8f - tx
                val mw = if (pt < 8f) 8f else pt
                val wordRegex = Pattern.compile("\\s+")
                val wm = wordRegex.matcher(c)
                // Splits on whitespace runs; with none, the whole text is one word.
                val wl = if (!wm.find()) {
                    listOf(c.toString())
                } else {
                    buildList {
                        var i = 0
                        do {
                            add(c.subSequence(i, wm.start()).toString())
                            i = wm.end()
                        } while (wm.find())
                        add(c.subSequence(i, c.length).toString())
                    }
                }
                var cur = ""
                for (w in wl) {
                    val test = if (cur.isEmpty()) w else MiscUtils.concat(cur, " ", w)
                    // Greedy wrap: a line is flushed only when the next word would overflow, so an
                    // over-wide word still sits alone on its line.
                    if (p.measureText(test) > mw && cur.isNotEmpty()) {
                        nc.drawText(cur, tx, ty, p)
                        ty += p.textSize * 1.25f
                        // Once the next baseline passes 6 px above the note's bottom, the
                        // remaining words are dropped.
                        if (ty > maxTy) break
                        cur = w
                    } else {
                        cur = test
                    }
                }
                if (cur.isNotEmpty() && ty <= maxTy) {
                    nc.drawText(cur, tx, ty, p)
                }
            }
        }
        for (t in texts) {
            val txtStr = t.text.trim().toString()
            if (txtStr.isEmpty()) continue
            p.style = Paint.Style.FILL
            p.color = Color.parseColor(t.color)
            // The size scales with the fit at 18 px per unit, floored at 14*scale; the baseline
            // adds textSize so t.y marks the top.
            val computedSize = t.size * sc * 18f
            p.textSize = if (computedSize < 14f * scale) 14f * scale else computedSize
            p.typeface = Typeface.create(Typeface.DEFAULT, 1)
            nc.drawText(txtStr, fit[0] + t.x * fit[2], fit[1] + t.y * fit[3] + p.textSize, p)
        }
    }
}
