/*
 * Shared screen pieces built on Material 3: a feed's state switch, a pull-to-refresh container, a
 * full-width action button and a radio row. FeedStateContent reads a FeedState and picks one view;
 * the others only lay out what their callers pass in.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.FeedState

/** A feed's loading spinner, its error with a retry, its empty message, or [content] with its items. */
@Composable
fun <T> FeedStateContent(state: FeedState<T>, strings: LocaleStrings, onRetry: () -> Unit, content: @Composable (List<T>) -> Unit) {
    // The cases are checked in order, so a feed that already has items shows them even while it
    // reloads or after a failed refresh; the spinner and the error take the screen only while the
    // list is empty.
    when {
        state.loading && state.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        state.error != null && state.items.isEmpty() -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(state.error, color = MaterialTheme.colorScheme.error)
            TextButton(onClick = onRetry) { Text(strings.retryLabel) }
        }
        // Reached when nothing is loading and there is no error, yet the list is empty.
        state.items.isEmpty() -> Text(strings.emptyLabelMessage(), Modifier.padding(16.dp))
        else -> content(state.items)
    }
}

/** Pull-to-refresh around [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshBox(refreshing: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    PullToRefreshBox(isRefreshing = refreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) { content() }
}

/** A screen's main action as a full-width button. */
@Composable
fun PrimaryActionButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

/** A row with a radio mark, a title and an optional subtitle; a tap selects it. */
@Composable
fun SelectableRow(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit) {
    // Both the whole row and the radio button call onClick, so a tap on the text or on the mark
    // selects the row alike.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Column {
            Text(title)
            // A blank subtitle, spaces only included, draws no second line.
            if (subtitle.isNotBlank()) Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
    }
}
