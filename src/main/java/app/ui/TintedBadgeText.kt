/*
 * Draws a pill-shaped label whose background is its own text colour at 12% opacity.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A small label in [color] on a faint background of the same colour. */
@Composable
fun TintedBadgeText(text: String, color: Color) {
    // The clip comes before the background so the tint follows the rounded shape; 99.dp corners
    // exceed the label's half-height, making its ends fully round.
    Text(
        text,
        Modifier.clip(RoundedCornerShape(99.dp)).background(color.copy(alpha = 0.12f)).padding(horizontal = 8.dp, vertical = 2.dp),
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}
