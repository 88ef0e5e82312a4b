/*
 * Shows one line chosen by kind. Kind 23 draws a fixed heading in titleMedium, in Persian or
 * English by strings.isPersian.
 */
package ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings

/** A line of the managers' home: kind 23 the "needs attention" heading, 22 the loading note. */
class LocaleItemContent(val kind: Int, val strings: LocaleStrings) {
    @Composable
    operator fun invoke() {
        if (kind == 23) {
            Text(if (strings.isPersian) "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u062a\u0648\u062c\u0647" else "Needs attention", Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
        } else {
            // Every kind except 23 reaches this branch, not only 22.
            Text(strings.loadingLabel, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
