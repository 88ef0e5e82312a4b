package app.assignment

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.theme.ThemeColors

/** A question bank filter chip: [label], with the number of questions behind it when [count] is given, picked in [color]. */
@Composable
fun QbChip(label: String, selected: Boolean, color: Color, count: Int?, icon: ImageVector? = null, onClick: () -> Unit) {
    FilterChip(
        selected, onClick, { Text(if (count == null) label else "$label ($count)") },
        leadingIcon = icon?.let { { Icon(it, contentDescription = null, modifier = Modifier.size(16.dp)) } },
        colors = FilterChipDefaults.filterChipColors(selectedContainerColor = color.copy(alpha = 0.18f), selectedLabelColor = color),
    )
}

/** A grade's chip (1 to 12): a grade that no question of the bank has is drawn faded, and stays selectable. */
@Composable
fun QbChip(grade: Int, selected: Boolean, empty: Boolean, theme: ThemeColors, onClick: () -> Unit) {
    FilterChip(
        selected, onClick, { Text(grade.toString(), color = if (empty && !selected) theme.textSecondary.copy(alpha = 0.6f) else Color.Unspecified) },
        colors = FilterChipDefaults.filterChipColors(selectedContainerColor = theme.accent.copy(alpha = 0.18f), selectedLabelColor = theme.accent),
    )
}
