package app.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.ui.ZCard
import app.theme.InfoColor

/** The home dashboards' shared composables. */
object DashboardComposables {
    /** A tutor's live classes on the managers' home; a tap opens them. */
    @Composable
    @JvmStatic
    fun LiveSessionsCard(count: Int, strings: LocaleStrings, onOpen: () -> Unit) {
        ZCard(onClick = onOpen) { Text(strings.liveClassesMessage(strings.numberText(count)), color = InfoColor) }
    }
}
