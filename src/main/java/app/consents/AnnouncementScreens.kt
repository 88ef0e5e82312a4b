package app.consents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.classroom.CallScreenComponents
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.OnlineClassSession

/** Screens that the first commit's screen lambdas call by this name. */
object AnnouncementScreens {
    /** The live and upcoming online classes, then the past ones; a joined class shows its session instead. */
    @JvmStatic
    @Composable
    fun OnlineClassesScreen(viewModel: MainViewModel, strings: LocaleStrings) {
        val joined = viewModel.selectedOnlineClass as? JoinResponse
        if (joined != null) {
            CallScreenComponents.ClassSessionScreen(joined, viewModel.apiClient, strings, joined.session.title, joined.session.class_name.orEmpty(),
                joined.session.description.orEmpty()) { viewModel.selectedOnlineClass = null; viewModel.loadOnlineClasses() }
            return
        }
        val user = viewModel.user ?: return
        var past by remember { mutableStateOf(emptyList<OnlineClassSession>()) }
        LaunchedEffect(user.id, viewModel.selectedChildId) {
            past = runCatching { viewModel.onIo { viewModel.apiClient.getOnlineClasses(user, "past", viewModel.selectedChildId) } }.getOrDefault(emptyList())
        }
        val current = viewModel.onlineClasses.items.filterIsInstance<OnlineClassSession>()
        LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
            if (current.isEmpty() && past.isEmpty()) item { Text(strings.emptyLabelMessage()) }
            items(current + past, key = { it.id }) { session ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(session.title, style = MaterialTheme.typography.titleMedium)
                        Text(listOfNotNull(session.class_name, session.teacher_name, strings.onlineStatusLabel(session.status)).joinToString(" · "))
                    }
                    if (session.liveJoinOpen) Button(onClick = { viewModel.joinLiveSession(session.id) }) { Text(strings.joinClassLabel) }
                }
            }
        }
    }
}
