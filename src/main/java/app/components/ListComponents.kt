package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.FeedState

/** A row of up to two actions; an action with no label or no handler is left out. */
@Composable
fun ActionButtonsRow(label: String?, onClick: (() -> Unit)?, secondLabel: String? = null, onSecond: (() -> Unit)? = null) {
    Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (label != null && onClick != null) Button(onClick = onClick) { Text(label) }
        if (secondLabel != null && onSecond != null) OutlinedButton(onClick = onSecond) { Text(secondLabel) }
    }
}

/** A list's state: the spinner while the first page loads, the error with a retry, the empty text, or the content. */
@Composable
fun ListStateContent(state: FeedState<*>, s: LocaleStrings, onRetry: () -> Unit, content: @Composable () -> Unit) {
    when {
        state.items.isNotEmpty() -> content()
        state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        state.error != null -> Column(Modifier.padding(16.dp)) {
            Text(state.error)
            TextButton(onClick = onRetry) { Text(if (s.isPersian) "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647" else "Retry") }
        }
        else -> Text(s.emptyLabelMessage(), Modifier.padding(16.dp))
    }
}
