/*
 * Draws the wrapped content, then strokes a dashed outline of shape over it. borderWidth is taken
 * in dp, and borderColor goes through toULong as the packed value of a Compose Color.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RoundedBorderDraw(
    val shape: Shape,
    val borderWidth: Float,
    val borderColor: Long
) : Function1<Any?, Any> {
    override fun invoke(
        scope: Any?
    ): Any {
        // Any argument other than a ContentDrawScope throws ClassCastException here.
        val drawScope = scope as ContentDrawScope
        drawScope.drawContent()
        val size = drawScope.drawContext.size
        val layoutDirection = drawScope.layoutDirection
        // The outline is rebuilt from the current size and layout direction on every draw, so it
        // follows resizing.
        val outline = this.shape.createOutline(size, layoutDirection, drawScope)

        // Dashed outline: 6 on, 5 off
        drawScope.drawOutline(
            outline,
            Color(this.borderColor.toULong()),
            style = Stroke(
                with(drawScope) { borderWidth.dp.toPx() },
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        with(drawScope) { 6.dp.toPx() },
                        with(drawScope) { 5.dp.toPx() }
                    )
                )
            )
        )
        return Unit
    }
}
