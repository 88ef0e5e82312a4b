/*
 * Holds two small pieces of the signed-in screens: the sign-out label and the server sheet. Both
 * are worded in Persian or English by strings.isPersian. The sheet reads the session's staging
 * flag, toggles it through the view model, and leaves closing to the caller's open state.
 */
package app.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.MainActivity

@Composable
fun LogoutLabel(strings: LocaleStrings) {
    Text(if (strings.isPersian) "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628" else "Sign out")
}

/** The server choice: the API in use and the staging switch, which applies from the next start. */
@Composable
fun ServerSheetContent(activity: MainActivity, strings: LocaleStrings, open: MutableState<Boolean>) {
    val session = activity.viewModel.session
    // Read from the session once, when the sheet first composes. After each toggle it is read back
    // from the session rather than negated, so the switch shows what the session holds.
    var staging by remember { mutableStateOf(session.getUseStaging()) }
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(activity.viewModel.apiClient.baseUrl)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(if (strings.isPersian) "\u0633\u0631\u0648\u0631 \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc" else "Staging server", Modifier.weight(1f))
            Switch(checked = staging, onCheckedChange = {
                activity.viewModel.toggleHiddenServer()
                staging = session.getUseStaging()
            })
        }
        // Only clears the caller's open flag; hiding the sheet is up to whoever reads that state.
        TextButton(onClick = { open.value = false }) { Text(if (strings.isPersian) "\u0628\u0633\u062a\u0646" else "Close") }
    }
}
