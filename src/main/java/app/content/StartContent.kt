package app.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.klassyn.android.R
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.MainActivity
import ltd.adamcodes.zclass.data.SchoolApiClient

/** The launch screen while the session is restored: the logo over an indeterminate bar. */
@Composable
fun SplashScreen(windowMode: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.mipmap.ic_launcher), null, Modifier.size(if (windowMode) 112.dp else 88.dp))
        Spacer(Modifier.height(24.dp))
        LinearProgressIndicator(Modifier.width(if (windowMode) 300.dp else 230.dp))
    }
}

/** A required update can't be dismissed; its button opens the store, or the download page. */
@Composable
fun UpdateDialog(updateInfo: MutableState<SchoolApiClient.ReleaseCheck?>, strings: LocaleStrings) {
    val release = updateInfo.value ?: return
    val uriHandler = LocalUriHandler.current
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = {
                uriHandler.openUri(release.store_url?.takeIf { it.isNotBlank() } ?: "https://school-app.example/download/")
            }) { Text(strings.updateAction()) }
        },
        title = { Text(strings.updateTitle()) },
        text = { Text(strings.updateMessage(release)) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

@Composable
fun LogoutLabel(strings: LocaleStrings) {
    Text(if (strings.isPersian) "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628" else "Sign out")
}

/** The server choice: the API in use and the staging switch, which applies from the next start. */
@Composable
fun ServerSheetContent(activity: MainActivity, strings: LocaleStrings, open: MutableState<Boolean>) {
    val session = activity.viewModel.session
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
        TextButton(onClick = { open.value = false }) { Text(if (strings.isPersian) "\u0628\u0633\u062a\u0646" else "Close") }
    }
}
