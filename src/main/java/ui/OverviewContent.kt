/*
 * Builds four count tiles for teachers, students, parents and classes, and lays them out in rows
 * of span tiles. Each tile shares its row's width equally, shows a count from stats and passes its
 * own NavState to navigateIfAllowed on click.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui.ZCard
import ltd.adamcodes.zclass.data.SchoolStats

/** The school's head counts on the managers' home, [span] tiles a row; a tile opens its list. */
class OverviewContent(
    val span: Int,
    val kind: Int,
    val strings: LocaleStrings,
    val stats: SchoolStats?,
    val colors: ThemeColors,
    val viewModel: MainViewModel,
) {
    @Composable
    operator fun invoke() {
        val fa = strings.isPersian
        // The list order is the order the tiles appear in, row by row.
        val tiles = listOf(
            Triple(strings.teachersLabel, stats?.teachers, NavState.Teachers),
            Triple(strings.studentsLabel, stats?.students, NavState.Students),
            Triple(if (fa) "\u0627\u0648\u0644\u06cc\u0627" else "Parents", stats?.parents, NavState.Parents),
            Triple(strings.classesLabel(), stats?.classes, NavState.Classes),
        )
        // A span below 1 is raised to 1 because chunked throws for a size of 0 or less. Span 3
        // gives rows of 3 and 1, and span 0 gives one tile per row.
        for (row in tiles.chunked(span.coerceAtLeast(1))) {
            Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((label, count, target) in row) {
                    // Every tile in a row has weight 1, so the tiles of a short last row stretch
                    // to fill it. With span 3, the fourth tile takes the full width alone.
                    ZCard(Modifier.weight(1f), onClick = { viewModel.navigateIfAllowed(target) }) {
                        // A null stats or a null count shows the fixed placeholder text instead of
                        // a number.
                        Text(count?.let { strings.numberText(it) } ?: "\u2013", color = colors.primary, style = MaterialTheme.typography.headlineSmall)
                        Text(label, color = colors.textSecondary)
                    }
                }
            }
        }
    }
}
