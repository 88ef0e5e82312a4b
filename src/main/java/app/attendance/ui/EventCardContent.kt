/*
 * Renders a discipline meeting's card body in a padded column: a semi-bold title, a muted line
 * joining date and place, and the description unless compact.
 */
package app.attendance.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.formatDate
import ltd.adamcodes.zclass.data.DisciplineMeeting

/** A meeting's card: its title, then its date and place, and its description unless [compact]. */
@Composable
fun EventCardContent(meeting: DisciplineMeeting, strings: LocaleStrings, compact: Boolean, viewModel: MainViewModel) {
    Column(Modifier.padding(12.dp)) {
        Text(meeting.title, fontWeight = FontWeight.SemiBold)
        // Whichever of the date and place is null is dropped before the join with " · ", so a lone
        // value shows without a separator.
        Text(listOfNotNull(formatDate(meeting.scheduled_at, strings.isPersian), meeting.location).joinToString(" \u00b7 "),
            color = MaterialTheme.colorScheme.onSurfaceVariant)
        // A blank description is skipped even in the full card.
        if (!compact && meeting.description.isNotBlank()) Text(meeting.description)
    }
}
