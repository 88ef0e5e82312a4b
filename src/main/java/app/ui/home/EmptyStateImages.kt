/*
 * Holds the timetable empty-state icons as ready composable lambdas, and a title row that puts an
 * error-tinted icon before its text.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Today
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The empty timetable cards' pictures (SlotRenderer cases 20 and 21). */
object EmptyStateImages {
    /**
     * Stored as vals, the lambdas are built once and shared by every caller; a null content
     * description lets screen readers skip the icon.
     */
    val todayTimetable: @Composable () -> Unit = { Icon(Icons.Outlined.Today, null, tint = MaterialTheme.colorScheme.primary) }
    val weeklyTimetable: @Composable () -> Unit = { Icon(Icons.Outlined.DateRange, null, tint = MaterialTheme.colorScheme.primary) }
}

/** A section title with its icon in front (SlotRenderer case 23). */
@Composable
fun renderIconLabel(text: String, icon: ImageVector) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon takes the error colour, not the primary colour of the timetable pictures above.
        Icon(icon, null, tint = MaterialTheme.colorScheme.error)
        Text(text, style = MaterialTheme.typography.titleSmall)
    }
}
