package app.exam

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.canvas.drawStrokePath
import app.question.ui.drawSignaturePath
import app.theme.AppColorPalette

/**
 * Draws the finished strokes and the current stroke of a canvas.
 *
 * In [mode] 0 the strokes use the normal stroke color and the current stroke is
 * emphasized while [highlightInvalids] is set; in any other mode every stroke uses
 * the accent color and only the width of the current stroke changes.
 */
class CanvasDrawer(
    private val invalidStrokes: MutableList<List<Offset>>,
    private val currentStroke: MutableState<List<Offset>>,
    private val highlightInvalids: MutableState<Boolean>,
    private val mode: Int,
) : (DrawScope) -> Unit {
    /**
     * The finished strokes are drawn first, so the current stroke always lies on top of them.
     */
    override fun invoke(scope: DrawScope) {
        when (mode) {
            // Mode 0 draws through drawSignaturePath with the stroke color. Every other mode draws
            // through drawStrokePath.
            0 -> {
                // 1. Draw the finished strokes.
                invalidStrokes.forEach { existing ->
                    drawSignaturePath(scope, existing, AppColorPalette.StrokeColor, 5f)
                }

                // 2. Draw the current stroke, emphasized while highlightInvalids is set.
                drawSignaturePath(
                    scope = scope,
                    points = currentStroke.value,
                    color = if (highlightInvalids.value) AppColorPalette.AccentColor else AppColorPalette.StrokeColor,
                    width = if (highlightInvalids.value) 14f else 5f
                )
            }
            else -> {
                // In these modes the color never depends on highlightInvalids.
                invalidStrokes.forEach { existing ->
                    drawStrokePath(scope, existing, AppColorPalette.AccentColor, 5f)
                }

                // Only the width reacts here: 14f while highlighted, 5f otherwise.
                drawStrokePath(
                    scope,
                    currentStroke.value,
                    AppColorPalette.AccentColor,
                    if (highlightInvalids.value) 14f else 5f
                )
            }
        }
    }
}
