/*
 * Draws an assignment card's body: a colored vertical strip beside a text column with the title,
 * an optional description, one or two tinted badges and optional feedback. Every value comes from
 * the constructor fields, and nothing is remembered, so the output depends only on those fields.
 * The strip and the first badge share [color]. The second badge uses the error color only when
 * [lateness] is Late.
 */
package app.ui2

import ltd.adamcodes.zclass.data.HomeworkItem
import app.theme.AppColorPalette
import app.theme.ThemeColors
import app.ui.TintedBadgeText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Card body of an assignment: color strip, title, description, status badges
 * and the submission's feedback.
 */
internal class AssignmentCardContent(private val color: Color, private val assignment: HomeworkItem, private val palette: ThemeColors, private val header: String, private val footer: String, private val lateness: DueStatus) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row {
            // The strip has a fixed 72dp height, so it does not stretch with the text column. The
            // 99 percent corners make its ends fully rounded.
            Box(Modifier.width(6.dp).height(72.dp).clip(RoundedCornerShape(99)).background(color))
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column the row width left after the 6dp strip and 12dp
            // spacer. spacedBy puts 6dp only between children that are drawn, so a skipped
            // description or feedback leaves no gap.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    assignment.title,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Null, empty and whitespace-only descriptions are skipped. The check smart-casts
                // description to a non-null String for the Text below.
                if (!assignment.description.isNullOrBlank()) {
                    Text(
                        assignment.description,
                        color = palette.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    TintedBadgeText(header, color)
                    // With a blank footer only the header badge shows.
                    if (footer.isNotBlank()) {
                        // Late turns the footer badge to the error color. Every other DueStatus
                        // uses the secondary text color.
                        TintedBadgeText(footer, if (lateness == DueStatus.Late) AppColorPalette.error else palette.textSecondary)
                    }
                }
                // Feedback shows only when the submission and its feedback are non-null and the
                // feedback is not blank. It is drawn in the accent color.
                assignment.submission?.feedback?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        it,
                        color = AppColorPalette.accent,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
