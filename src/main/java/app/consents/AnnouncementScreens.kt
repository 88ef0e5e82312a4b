package app.consents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.clickable
import androidx.lifecycle.viewModelScope
import app.school.createClassJob
import kotlinx.coroutines.launch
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

    /** The classes the user may see; a class opens with its members; who may create classes adds one. */
    @JvmStatic
    @Composable
    fun ClassesScreen(viewModel: MainViewModel, strings: LocaleStrings) {
        val opened = viewModel.selectedClass
        if (opened != null) {
            LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
                item {
                    TextButton(onClick = { viewModel.selectedClass = null }) { Text(if (strings.isPersian) "\u0628\u0627\u0632\u06af\u0634\u062a" else "Back") }
                    Text(opened.name, style = MaterialTheme.typography.titleLarge)
                    Text(listOfNotNull(opened.grade?.let { app.screens.formatGradeLabel(it, strings) }, opened.academic_year.ifBlank { null }).joinToString(" \u00b7 "))
                }
                items(viewModel.classMembers.items, key = { it.id }) { member ->
                    Text("${member.displayName} \u00b7 ${strings.roleDescription(member.parsedRole)}", Modifier.padding(vertical = 6.dp))
                }
            }
            return
        }
        var adding by remember { mutableStateOf(false) }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            if (viewModel.hasPermission("classes.create")) Button(onClick = { adding = !adding }) { Text(if (strings.isPersian) "\u06a9\u0644\u0627\u0633 \u062c\u062f\u06cc\u062f" else "New class") }
            if (adding) NewClassForm(viewModel, strings) { adding = false }
            LazyColumn(Modifier.fillMaxWidth()) {
                if (viewModel.classes.items.isEmpty() && !viewModel.classes.loading) item { Text(strings.emptyLabelMessage()) }
                items(viewModel.classes.items, key = { it.id }) { c ->
                    Column(Modifier.fillMaxWidth().clickable { viewModel.openClass(c) }.padding(vertical = 10.dp)) {
                        Text(c.name, style = MaterialTheme.typography.titleMedium)
                        c.grade?.let { Text(app.screens.formatGradeLabel(it, strings)) }
                    }
                }
            }
        }
    }

    @Composable
    private fun NewClassForm(viewModel: MainViewModel, strings: LocaleStrings, onDone: () -> Unit) {
        var name by remember { mutableStateOf("") }
        var grade by remember { mutableStateOf("") }
        var teacherId by remember { mutableStateOf("") }
        var teachers by remember { mutableStateOf(emptyList<ltd.adamcodes.zclass.data.User>()) }
        LaunchedEffect(Unit) {
            val schoolId = viewModel.user?.school_id ?: return@LaunchedEffect
            teachers = runCatching { viewModel.onIo { viewModel.apiClient.getSchoolTeachers(schoolId, 1, 100) } }.getOrDefault(emptyList())
        }
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(strings.classLabel) }, singleLine = true)
        OutlinedTextField(grade, { grade = it }, Modifier.fillMaxWidth(), label = { Text(strings.yearOrGradeLabel) }, singleLine = true)
        for (t in teachers) Row(Modifier.fillMaxWidth().clickable { teacherId = t.id }) {
            RadioButton(teacherId == t.id, { teacherId = t.id })
            Text(t.displayName, Modifier.padding(top = 12.dp))
        }
        Button(enabled = name.isNotBlank() && grade.isNotBlank() && viewModel.canAct(), onClick = {
            viewModel.viewModelScope.launch { createClassJob(viewModel, name.trim(), teacherId, "", grade.trim()) }
            onDone()
        }) { Text(strings.saveLabel()) }
    }
}
