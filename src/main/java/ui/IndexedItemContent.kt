/*
 * Draws items[index] as a card whose title uses the level's colour and whose background uses that
 * colour at alpha 0.12; a click passes task.navState to navigateIfAllowed.
 */
package ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.school.MainViewModel
import app.ui.home.AlertLevel
import app.ui.home.Task
import app.theme.AppColors
import app.theme.DangerColor
import app.theme.InfoColor

/** One "needs attention" item of the managers' home (kind 3), tinted by its level; it opens its screen. */
class IndexedItemContent(val items: List<Task>, val kind: Int, val viewModel: MainViewModel) {
    @Composable
    operator fun invoke(index: Int) {
        val task = items[index]
        // This when has no else, so a new AlertLevel value stops this compiling until it is given
        // a colour.
        val color = when (task.level) {
            AlertLevel.Danger -> DangerColor
            AlertLevel.Warning -> AppColors.warning
            AlertLevel.Live -> InfoColor
        }
        app.ui.ZCard(Modifier.padding(top = 8.dp), onClick = { viewModel.navigateIfAllowed(task.navState) }, containerColor = color.copy(alpha = 0.12f)) {
            Text(task.title, color = color)
        }
    }
}
