package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings

/** A button's label by [kind]: 21 is the delete on a school's own library book. */
@Composable
fun ComposeButtonContent(kind: Int, strings: LocaleStrings) {
    when (kind) {
        15 -> Text(strings.publishLabel())
        17 -> Text(strings.deleteLabel)
        21 -> Text(strings.deleteLabel)
    }
}
