package ui

import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui.drawSectionHeader

/** The heading of an institute managers' classes on the home; it opens Classes. */
class ThemedSectionHeaderContent(val strings: LocaleStrings, val colors: ThemeColors, val viewModel: MainViewModel) {
    @Composable
    operator fun invoke() {
        drawSectionHeader(strings.classesLabel(), trailing = strings.viewAllLabel) { viewModel.navigateIfAllowed(NavState.Classes) }
    }
}
