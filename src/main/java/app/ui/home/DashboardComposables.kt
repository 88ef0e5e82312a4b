package app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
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

    /** A label and its value on one row; a tap runs [onClick] (StringComposable restarts it, also as showLabelledValue). */
    @Composable
    @JvmStatic
    fun renderLabeledValue(label: String, value: String, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label)
            Text(value, fontWeight = FontWeight.SemiBold)
        }
    }
}
