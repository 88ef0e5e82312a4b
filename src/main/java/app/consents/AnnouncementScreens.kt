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
import androidx.compose.runtime.toMutableStateList
import ltd.adamcodes.zclass.data.FamilyChildCards
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.ReportPeriod
import ltd.adamcodes.zclass.data.ResultRecord
import ltd.adamcodes.zclass.data.StudentReportCard
import ltd.adamcodes.zclass.data.SubjectRoster
import ltd.adamcodes.zclass.data.TeacherTask
import ltd.adamcodes.zclass.data.UserRole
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

    /** "18.0" shows as "18"; other text stays as it is. */
    @JvmStatic
    fun formatScore(score: String): String = score.toDoubleOrNull()?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() } ?: score

    /** Grades: the student's own, the parent's chosen child's, the teacher's by class; a result opens to its detail. */
    @JvmStatic
    @Composable
    fun showResults(viewModel: MainViewModel, strings: LocaleStrings) {
        val role = viewModel.role
        var opened by remember { mutableStateOf<ResultRecord?>(null) }
        var classId by remember { mutableStateOf<String?>(null) }
        if (role == UserRole.parent) LaunchedEffect(Unit) { if (viewModel.children.isEmpty()) viewModel.loadChildren() }
        if (role == UserRole.teacher) LaunchedEffect(Unit) { if (viewModel.classes.items.isEmpty()) viewModel.loadClasses(false) }
        val all = (if (role == UserRole.parent) viewModel.parentReports else viewModel.results).items.filterIsInstance<ResultRecord>()
        val childId = viewModel.activeChild()?.id
        val shown = all.filter { (role != UserRole.parent || it.student_id == childId) && (classId == null || it.class_id == classId) }
        val detail = opened
        LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
            if (detail != null) {
                item {
                    TextButton(onClick = { opened = null }) { Text(strings.backLabel) }
                    Text(detail.subject, style = MaterialTheme.typography.titleLarge)
                    Text("${formatScore(detail.score)}/${formatScore(detail.max_score)}", style = MaterialTheme.typography.headlineSmall)
                    for (line in listOfNotNull(detail.term, detail.grade, detail.remarks, detail.published_at.take(10))) if (line.isNotBlank()) Text(line)
                }
                return@LazyColumn
            }
            item { if (role == UserRole.parent) app.ui.drawChildSelector(viewModel, strings, null) }
            val classIds = all.map { it.class_id }.distinct()
            if (role != UserRole.parent && role != UserRole.student && classIds.size > 1) item {
                Row(Modifier.fillMaxWidth()) {
                    for (id in classIds) androidx.compose.material3.FilterChip(classId == id, { classId = if (classId == id) null else id },
                        label = { Text(viewModel.classes.items.firstOrNull { it.id == id }?.name ?: id) }, Modifier.padding(end = 8.dp))
                }
            }
            if (shown.isEmpty()) item { Text(strings.emptyLabelMessage()) }
            items(shown, key = { it.id }) { result ->
                Row(Modifier.fillMaxWidth().clickable { opened = result }.padding(vertical = 8.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(result.subject, style = MaterialTheme.typography.titleMedium)
                        Text(listOfNotNull(result.remarks?.ifBlank { null }, result.term, result.grade).joinToString(" \u00b7 "))
                    }
                    Text("${formatScore(result.score)}/${formatScore(result.max_score)}")
                }
            }
        }
    }

    /** Report cards by period; a teacher opens a score task and enters each student's score. */
    @JvmStatic
    @Composable
    fun showReportCards(viewModel: MainViewModel, strings: LocaleStrings) {
        val sheet = viewModel.selectedSession.value
        if (sheet != null) return ScoreSheet(viewModel, strings, sheet)
        val role = viewModel.role
        var periods by remember { mutableStateOf(emptyList<ReportPeriod>()) }
        if (role == UserRole.school_admin || role == UserRole.principal) LaunchedEffect(Unit) {
            val schoolId = viewModel.user?.school_id ?: return@LaunchedEffect
            periods = runCatching { viewModel.onIo { viewModel.apiClient.getReportPeriods(schoolId) } }.getOrDefault(emptyList())
        }
        val feed = when (role) {
            UserRole.parent -> viewModel.parentReports
            UserRole.student -> viewModel.studentReportCards
            UserRole.teacher -> viewModel.teacherReportCards
            else -> viewModel.reportCards
        }
        LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
            if (feed.items.isEmpty() && !feed.loading) item { Text(feed.error ?: strings.emptyLabelMessage()) }
            for (card in feed.items) when (card) {
                is StudentReportCard -> item { ReportCardView(card, strings) }
                is FamilyChildCards -> {
                    item { Text(card.name, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleLarge) }
                    items(card.cards) { ReportCardView(it, strings) }
                }
                is TeacherTask -> item {
                    val entry = card.entry
                    Row(Modifier.fillMaxWidth().clickable(enabled = entry != null) {
                        viewModel.viewModelScope.launch { app.school.fetchResultCoroutine(viewModel, entry!!.id) }
                    }.padding(vertical = 8.dp)) {
                        Column(Modifier.weight(1f)) {
                            Text(entry?.subject_name ?: card.period_title, style = MaterialTheme.typography.titleMedium)
                            Text(listOfNotNull(card.period_title, entry?.class_name).joinToString(" \u00b7 "))
                        }
                        Text(card.period_status)
                    }
                }
            }
            if (periods.isNotEmpty()) item {
                Text(if (strings.isPersian) "نمایش دوره\u200cها فقط\u200cخواندنی است؛ مدیریت دوره\u200cها در پنل وب انجام می\u200cشود." else "Periods are read-only here; manage report-card periods in the web panel.",
                    Modifier.padding(top = 16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            items(periods, key = { it.id }) { period ->
                Column(Modifier.padding(vertical = 6.dp)) {
                    Text(period.title, style = MaterialTheme.typography.titleMedium)
                    Text(listOfNotNull(period.period_type, period.academic_year, period.fill_deadline?.take(10), period.status).filter { it.isNotBlank() }.joinToString(" \u00b7 "))
                }
            }
        }
    }

    @Composable
    private fun ReportCardView(report: StudentReportCard, strings: LocaleStrings) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(report.period?.title ?: if (strings.isPersian) "کارنامه" else "Report cards", style = MaterialTheme.typography.titleMedium)
            report.class_name?.let { Text(it) }
            report.average?.let { Text((if (strings.isPersian) "معدل" else "Average") + ": " + String.format("%.2f", it) + " / " + report.max_score) }
            for (subject in report.subjects) Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
                Text(subject.subject_name, Modifier.weight(1f))
                val score = subject.score
                Text(if (score == null) "\u2014" else "${score.toInt()}/${subject.max_score.toInt()}")
            }
        }
    }

    @Composable
    private fun ScoreSheet(viewModel: MainViewModel, strings: LocaleStrings, sheet: SubjectRoster) {
        val entered = remember(sheet) { sheet.students.map { it.student_id to (it.score?.let { s -> formatScore(s.toString()) } ?: "") }.toMutableStateList() }
        LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
            item {
                TextButton(onClick = { viewModel.selectedSession.value = null }) { Text(strings.backLabel) }
                Text(listOfNotNull(sheet.entry?.subject_name, sheet.entry?.class_name, sheet.period_title).joinToString(" \u00b7 "), style = MaterialTheme.typography.titleLarge)
            }
            items(sheet.students.size) { i ->
                val student = sheet.students[i]
                OutlinedTextField(entered[i].second, { entered[i] = student.student_id to it }, Modifier.fillMaxWidth().padding(vertical = 4.dp), enabled = sheet.can_edit,
                    label = { Text(student.name + " \u00b7 " + (if (strings.isPersian) "نمره" else "Score") + " / " + student.max_score.toInt()) }, singleLine = true)
            }
            item { Button(enabled = sheet.can_edit && viewModel.canAct(), onClick = { viewModel.saveReportScores(entered.toList()) }) { Text(strings.saveLabel()) } }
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
