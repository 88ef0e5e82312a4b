/*
 * Section pieces: an outlined card for an empty section, a feed renderer that lists items in a
 * LazyColumn or shows a loading, error or empty view, and a day header that steps one day back or
 * forward. The header hands dates to its caller as ISO strings and draws nothing when the given
 * date does not parse.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.FeedState
import java.time.LocalDate

/** An outlined card with an icon and a message, for a section that has nothing to show. */
@Composable
fun drawDashedEmptyCard(message: String, icon: @Composable () -> Unit) {
    // A solid one-dp border in the theme's outline colour frames the row.
    OutlinedCard(Modifier.fillMaxWidth(), border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)) {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            icon()
            Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** A feed's items, or its loading indicator, its error with a retry, or its empty text. */
@Composable
fun <T> drawRetryableState(
    state: FeedState<T>,
    s: LocaleStrings,
    onRetry: () -> Unit,
    emptyText: String? = null,
    loading: @Composable () -> Unit,
    content: @Composable (T) -> Unit,
) {
    when {
        // Unlike FeedStateContent, an error here replaces the list even when items are already
        // loaded, because the error case is checked before the item cases.
        state.loading && state.items.isEmpty() -> loading()
        state.error != null -> Column {
            Text(state.error, color = MaterialTheme.colorScheme.error)
            TextButton(onClick = onRetry) { Text(s.retryLabel) }
        }
        // emptyText overrides the shared empty message; null falls back to emptyLabelMessage.
        state.items.isEmpty() -> Text(emptyText ?: s.emptyLabelMessage(), color = MaterialTheme.colorScheme.onSurfaceVariant)
        else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.items) { content(it) }
        }
    }
}

/** The selected day with steps to the day before and after; today shows as [todayLabel]. */
@Composable
fun drawSectionHeader(selectedDate: String, onSelectDate: (String) -> Unit, todayLabel: String, s: LocaleStrings) {
    // Only the first ten characters are parsed, so a date-time string with a time after its
    // yyyy-MM-dd part still reads as that day; any value that fails to parse makes the header draw
    // nothing.
    val day = runCatching { LocalDate.parse(selectedDate.take(10)) }.getOrNull() ?: return
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The new day goes back as a yyyy-MM-dd string from LocalDate.toString, the same form the
        // header parses.
        IconButton(onClick = { onSelectDate(day.minusDays(1).toString()) }) {
            Icon(Icons.Filled.KeyboardArrowLeft, if (s.isPersian) "\u0631\u0648\u0632 \u0642\u0628\u0644" else "Previous day")
        }
        // Today is judged in AppClock's zone; any other day shows its ISO date, not a localized
        // one.
        Text(if (day == LocalDate.now(app.time.AppClock.zone())) todayLabel else day.toString())
        IconButton(onClick = { onSelectDate(day.plusDays(1).toString()) }) {
            Icon(Icons.Filled.KeyboardArrowRight, if (s.isPersian) "\u0631\u0648\u0632 \u0628\u0639\u062f" else "Next day")
        }
    }
}
