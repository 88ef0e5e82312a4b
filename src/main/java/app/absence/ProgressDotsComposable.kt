/*
 * Draws a fixed 32-dot grid in Compose, where each dot is lit or dimmed by comparing its position
 * with the filled count.
 */
package app.absence

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Grid of 4 rows of 8 dots; the first [filled] dots are drawn opaque, the rest faded.
 */
@Composable
fun ProgressDotsComposable(filled: Int) {
    // Dimmed dots keep the white hue at 18% opacity.
    val on = androidx.compose.ui.graphics.Color.White; val off = on.copy(alpha = 0.18f)
    Column(
        verticalArrangement   = Arrangement.spacedBy(4.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        repeat(4) { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = androidx.compose.ui.Alignment.Top) {
                repeat(8) { col ->
                    val idx = row * 8 + col
                    // Clipping to CircleShape before painting the rectangular background turns
                    // each 6dp square into a circle.
                    Box(Modifier.size(6.dp).clip(CircleShape).background(if (idx < filled) on else off, RectangleShape))
                }
            }
        }
    }
}
