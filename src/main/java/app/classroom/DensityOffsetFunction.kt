/*
 * Supplies a fixed pixel offset as a density-taking function, ignoring the density it receives.
 */
package app.classroom

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class DensityOffsetFunction(private val offsetX: Int, private val offsetY: Int) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(offsetX, offsetY)
}
