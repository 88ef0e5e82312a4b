package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A question's difficulty colours on its badge (IncidentCardContent): easy, hard, and anything else (medium), as DifficultyColors. */
val EasyColor = DifficultyColors.Easy
val HardColor = DifficultyColors.Hard
val DefaultColor = DifficultyColors.Medium

/** A small flat badge: [text] in [color] on a rounded [background]. */
@Composable
fun FlatBadge(text: String, color: Color, background: Color) {
    Text(text, Modifier.background(background, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        color = color, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
}

/** A flat chip: [text] in [color], outlined in the same colour, on [background]. */
@Composable
fun FlatChip(text: String, color: Color, background: Color) {
    val shape = RoundedCornerShape(50)
    Text(text, Modifier.background(background, shape).border(1.dp, color, shape).padding(horizontal = 10.dp, vertical = 2.dp),
        color = color, style = MaterialTheme.typography.labelSmall)
}
