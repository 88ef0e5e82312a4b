/*
 * Lists the user's sessions, loaded once on entry, with the device kind, a mark on the current
 * device and the time it was last seen. Ending one session or all other sessions is handed to
 * expireSession or expireOtherSessions. Both receive the shared busy flag and the sessions list
 * state, and the buttons read that flag to enable themselves.
 */
package sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.school.expireOtherSessions
import app.school.expireSession
import ltd.adamcodes.zclass.data.AuthSession

/** The user's signed-in sessions: each can be ended, or all but this device's one. */
@Composable
fun DevicesSection(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    val sessions = remember { mutableStateOf<List<AuthSession>>(emptyList()) }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // On failure a message is shown and the list stays empty, so the empty-list text appears.
    LaunchedEffect(Unit) {
        runCatching { viewModel.runOnIo { viewModel.apiClient.listSessions() } }
            .onSuccess { sessions.value = it.sessions }
            .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
    Column(Modifier.fillMaxWidth()) {
        Text(if (fa) "نشست‌های فعال" else "Active sessions", style = MaterialTheme.typography.titleMedium)
        if (sessions.value.isEmpty()) Text(if (fa) "هنوز نشستی ثبت نشده." else "No tracked sessions yet.")
        for (session in sessions.value) {
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // Only a client value of exactly "android" counts as a phone; any other value
                    // is shown as a web browser.
                    val device = if (session.client == "android") (if (fa) "گوشی اندروید" else "Android phone") else (if (fa) "مرورگر وب" else "Web browser")
                    Text(device + if (session.current) " · " + (if (fa) "همین دستگاه" else "This device") else "")
                    // Only the first 16 characters are kept, so an ISO timestamp shows its date,
                    // hours and minutes, with the T replaced by a space.
                    Text(session.last_seen_at.take(16).replace('T', ' '), style = MaterialTheme.typography.bodySmall)
                }
                // While busy is true, every End button is disabled, as is the end-all button, so
                // only one request runs at a time.
                OutlinedButton(onClick = { expireSession(viewModel, scope, busy, session, sessions, strings) }, enabled = !busy.value) {
                    Text(if (fa) "پایان" else "End")
                }
            }
        }
        // The end-all button appears only when at least one session is not the current one.
        if (sessions.value.any { !it.current }) {
            OutlinedButton(onClick = { expireOtherSessions(viewModel, scope, busy, strings, sessions) }, enabled = !busy.value, modifier = Modifier.fillMaxWidth()) {
                Text(if (fa) "پایان همه نشست‌های دیگر" else "End all other sessions")
            }
        }
    }
}
