/*
 * Maps a fractional position onto a measured area and returns it as a pixel offset, clamped so it
 * stays at least 8 px inside the area.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

internal class OffsetCalculator(
    private val offset: Dp,
    private val sizeState: MutableState<IntSize>,
    private val scaleState: MutableState<FractionalPosition>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val w = sizeState.value.width
        val h = sizeState.value.height
        val pad = with(density) { offset.roundToPx() }
        val rawX = (scaleState.value.x * w).toInt()
        // Example: w=1000, pad=48 gives an upper bound of 944, so x=0.99 (990) becomes 944; when w
        // - pad - 8 falls below 8 the range collapses to 8.
        val x = rawX.coerceIn(8, max(w - pad - 8, 8))
        val rawY = (scaleState.value.y * h).toInt()
        // The bottom margin is a fixed 56 px and does not depend on offset.
        val y = rawY.coerceIn(8, max(h - 56, 8))
        return IntOffset(x, y)
    }
}
