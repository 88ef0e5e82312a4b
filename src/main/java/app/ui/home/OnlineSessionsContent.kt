/*
 * Draws one clickable card whose lines appear only for non-zero counts; with both counts at zero
 * it is an empty card that still navigates.
 */
package app.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui.ZCard
import app.ui2.LabelProvider

/** An institute's online sessions on the managers' home: live now and scheduled; it opens Online. */
class OnlineSessionsContent(
    val live: Int,
    val colors: ThemeColors,
    val viewModel: MainViewModel,
    val strings: LocaleStrings,
    val label: LabelProvider,
    val scheduled: Int,
) {
    @Composable
    operator fun invoke() {
        ZCard(onClick = { viewModel.navigateIfAllowed(NavState.Online) }) {
            if (live > 0) Text(strings.liveClassesMessage(label(live) as String), color = colors.primary)
            // The count goes through label, then a fixed suffix chosen by strings.isPersian is
            // appended.
            if (scheduled > 0) Text(label(scheduled) as String + if (strings.isPersian) " \u06a9\u0644\u0627\u0633 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0631\u06cc\u0632\u06cc \u0634\u062f\u0647" else " classes scheduled")
        }
    }
}
