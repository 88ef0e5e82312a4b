package ui

import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel
import app.ui.drawSectionHeader

/** The heading of the managers' home's recent announcements (kind 20); it opens Announcements. */
class SectionHeaderContent(val strings: LocaleStrings, val viewModel: MainViewModel, val kind: Int) {
    @Composable
    operator fun invoke() {
        drawSectionHeader(strings.announcementsLabel, trailing = strings.viewAllLabel) { viewModel.navigateIfAllowed(NavState.Announcements) }
    }
}
