/*
 * Two renderers take an untyped scope and cast it: one fills a lazy row with a question's chips,
 * the other draws a pin over a bitmap on a canvas. The row always gets three chips, then grade and
 * topic chips only when those values are non-null. The canvas renderer maps the pin's relative
 * position into the area where the bitmap is fitted, draws three concentric circles, and may place
 * a centered label beneath.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.classroom.ClassroomScreens
import app.content.ComposeContent
import app.localization.LocaleStrings
import app.ui.ButtonLabel
import ltd.adamcodes.zclass.data.QuestionBankItem
import theme.AppColorPalette
import theme.ThemeColors

/** LazyRow content: the question's detail chips, plus grade and topic chips when present. */
class QuestionRowContent(
    private val question: QuestionBankItem,
    private val strings: LocaleStrings,
    private val emphases: Long,
    private val surface: ThemeColors
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a LazyListScope; any other type makes the cast throw.
        val scope = p1 as LazyListScope
        scope.item {
            IncidentCardContent(question, strings, emphases)
        }
        scope.item {
            ZClassContentLambda(question, strings)
        }
        scope.item {
            ComposeContent(question, strings, surface)
        }
        // A null grade adds no chip, so the row holds three to five items.
        question.grade?.let { grade ->
            scope.item {
                AttachmentTileLambda(strings, grade)
            }
        }
        // The topic text depends on the current language; when it is null, no chip is added.
        question.topicLabel(strings.currentLanguage())?.let { text ->
            scope.item {
                ButtonLabel(text)
            }
        }
        return Unit
    }
}

/** Canvas content: draws a pin marker at a relative position over the fitted bitmap, with an optional label below it. */
class BitmapContentRenderer(
    private val bitmap: Bitmap,
    private val pin: Offset,
    private val label: String,
    private val textMeasurer: TextMeasurer
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as DrawScope
        val canvasW = scope.size.width
        val canvasH = scope.size.height

        // [offsetX, offsetY, drawnWidth, drawnHeight] of the bitmap inside the canvas
        val fit = ClassroomScreens.computeFitBounds(canvasW, canvasH, bitmap.width, bitmap.height)
        val offsetX = fit[0]
        val offsetY = fit[1]
        val drawW = fit[2]
        val drawH = fit[3]

        // Pin coordinates are fractions of the drawn bitmap, not of the canvas. For example,
        // offsetX 10, drawW 200 and pin.x 0.5 give cx 110, so 0 and 1 land on the bitmap's edges.
        val cx = offsetX + pin.x * drawW
        val cy = offsetY + pin.y * drawH
        val center = Offset(cx, cy)

        // Outer glow ring
        scope.drawCircle(
            color = Color(0x55EF4444),
            radius = 22f,
            center = center
        )
        // Outline ring
        scope.drawCircle(
            color = AppColorPalette.pinColor,
            radius = 14f,
            center = center,
            style = Stroke(width = 3f)
        )
        // Center dot
        scope.drawCircle(
            color = AppColorPalette.pinColor,
            radius = 7f,
            center = center
        )

        // A label that is empty or only whitespace draws nothing below the pin.
        if (!label.isBlank()) {
            val style = TextStyle(
                color = Color.c,
                fontSize = 11.sp,
                fontWeight = FontWeight.m
            )
            val result = textMeasurer.measure(label, style)
            // Centered horizontally under the pin
            val textX = cx - result.size.width / 2f
            // The label's top sits 16 px below the center, clear of the outline ring, which
            // reaches 15.5 (radius 14 plus half the 3 px stroke). Its x is moved left by half the
            // measured width so it centers under cx.
            val textY = cy + 16f
            scope.drawText(result, topLeft = Offset(textX, textY))
        }

        return Unit
    }
}
