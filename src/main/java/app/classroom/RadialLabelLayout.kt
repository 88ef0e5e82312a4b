/*
 * Places one circle on a ring around the center of the enclosing box, sizing both the ring and the
 * circle from the box's shorter side so they scale together. A null label gives an empty white
 * circle; otherwise the circle takes the accent color and shows the text.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColorPalette.AccentColor
import androidx.compose.ui.unit.times
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Draws a small circle on a ring around the center of [scope], placed at [angle],
 * showing [label] when there is one.
 */
@Composable
internal fun RadialLabelLayout(scope: BoxWithConstraintsScope, label: String?, angle: Double) {
    val maxR = 0.22f
    val density = LocalDensity.current
    val minSide = minOf(scope.maxWidth, scope.maxHeight)
    // The ring radius is 0.38 of the shorter side, converted to pixels; a 400dp side at density 2
    // gives 152dp, or 304px.
    val radius = with(density) { (0.38f * minSide).toPx() }
    val x = (cos(angle) * radius).roundToInt()
    // angle is in radians; y grows downward, so larger angles turn clockwise, and 0 puts the
    // circle 304px right of center.
    val y = (sin(angle) * radius).roundToInt()
    // The offset is applied after centering, so the circle's center lies on the ring; the diameter
    // is 0.22 of the shorter side, 88dp at 400dp.
    Box(
        modifier = with(scope) { Modifier.align(Alignment.Center) }
            .offset { IntOffset(x = x, y = y) }
            .size(minSide * maxR)
            .clip(CircleShape)
            .background(if (label == null) Color.White else AccentColor, RectangleShape)
            .border(2.dp, if (label == null) Color(0xFFC5CAE8) else Color.White, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (label != null) {
            Text(
                text = capitalizeFirst(label),
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
