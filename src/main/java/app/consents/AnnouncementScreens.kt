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
import app.classroom.RecordingScreen
import app.localization.LocaleStrings
import app.school.DeferredSchoolAction
import app.school.MainViewModel
import app.theme.rolePalette
import app.ui2.AnswerSectionContent
import app.school.StateResetAction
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
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import app.chat.FileBytesLoader
import app.nav.NavState
import app.nav.toRouteId
import app.school.AnnouncementReadAction
import app.school.markItemCompletedCoroutine
import app.school.RemoveItemCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.Announcement

/** Screens that the screen lambdas call by this name. */
object AnnouncementScreens {
    /** The people of one role: the teachers' list, or the students' or parents' overview. */
    @JvmStatic
    @Composable
    fun showUsersByRole(viewModel: MainViewModel, strings: LocaleStrings, role: NavState) {
        if (role == NavState.Teachers) app.screens.UsersScreen(viewModel, strings) else app.screens.RoleOverviewScreen(viewModel, strings, role.toRouteId())
    }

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
        var watching by remember { mutableStateOf<OnlineClassSession?>(null) }
        watching?.let { RecordingScreen(viewModel.apiClient, it.id, it.title, strings) { watching = null }; return }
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
                    if (session.liveJoinOpen) Button(onClick = { app.ui2.VisibilityWriter(1, viewModel, session, session.liveJoinOpen).invoke() }) { Text(strings.joinClassLabel) }
                    if (session.recording_available == true) TextButton(onClick = { watching = session }) { Text(strings.watchRecordingLabel) }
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
                is StudentReportCard -> item { app.reports.showPageContent(card, strings) }
                is FamilyChildCards -> {
                    item { Text(card.name, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleLarge) }
                    items(card.cards) { app.reports.showPageContent(it, strings) }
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
                    label = { Text(student.name + " \u00b7 " + (if (strings.isPersian) "نمره" else "Score") + " / " + formatScore(student.max_score.toString())) }, singleLine = true)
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
                    Text("${member.displayName} \u00b7 ${app.absence.profileRoleLabel(member, strings)}", Modifier.padding(vertical = 6.dp))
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
                    Column(Modifier.fillMaxWidth().clickable { app.ui2.ItemTask(viewModel, c, 2).invoke() }.padding(vertical = 10.dp)) {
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
            teachers = runCatching { withContext(Dispatchers.IO, app.ui2.FetchSchoolTeachers(viewModel, schoolId, null) as suspend CoroutineScope.() -> List<ltd.adamcodes.zclass.data.User>) }.getOrDefault(emptyList())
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

    @JvmStatic
    @Composable
    fun AnnouncementsScreen(viewModel: MainViewModel, strings: LocaleStrings) {
        val canPost = viewModel.role == UserRole.teacher || viewModel.hasPermission("announcements.create")
        val selected = viewModel.selectedAnnouncement
        when {
            viewModel.editorOpen -> AnnouncementEditor(viewModel, strings) { StateResetAction(viewModel, 23)() }
            selected != null -> AnnouncementDetail(viewModel, strings, selected, canPost)
            else -> Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(strings.announcementsLabel, style = MaterialTheme.typography.titleLarge)
                if (canPost) {
                    Button(onClick = { StateResetAction(viewModel, 22)() }) {
                        Text(if (strings.isPersian) "\u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u06cc\u0647" else "Post announcement")
                    }
                }
                val feed = viewModel.announcements
                feed.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                if (feed.items.isEmpty() && !feed.loading) Text(strings.emptyLabelMessage())
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(feed.items, key = { it.id }) { item -> announcementCard(item, viewModel, strings) }
                    if (feed.hasMore && feed.items.isNotEmpty()) {
                        item {
                            TextButton(onClick = { viewModel.loadAnnouncements(false) }, enabled = !feed.loadingMore) {
                                Text(if (strings.isPersian) "\u0628\u06cc\u0634\u062a\u0631" else "Load more")
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    @Composable
    fun announcementCard(item: Announcement, viewModel: MainViewModel, strings: LocaleStrings) {
        Column(Modifier.fillMaxWidth().clickable { AnnouncementReadAction(viewModel, item, 1).invoke() }.padding(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                if (item.is_pinned) Text(if (strings.isPersian) "\u0633\u0646\u062c\u0627\u0642\u200c\u0634\u062f\u0647" else "Pinned", color = MaterialTheme.colorScheme.primary)
                if (item.is_seen == false) Text(if (strings.isPersian) "\u062c\u062f\u06cc\u062f" else "New", color = MaterialTheme.colorScheme.tertiary)
            }
            Text(item.title, style = MaterialTheme.typography.titleMedium)
            Text(item.content, maxLines = 2, style = MaterialTheme.typography.bodyMedium)
        }
    }

    @Composable
    private fun AnnouncementDetail(viewModel: MainViewModel, strings: LocaleStrings, item: Announcement, canPost: Boolean) {
        val scope = rememberCoroutineScope()
        var attachment by remember(item.id) { mutableStateOf<ByteArray?>(null) }
        // Opening marks the announcement read as well as seen.
        LaunchedEffect(item.id) { viewModel.markItemCompletedCoroutine(item) }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            TextButton(onClick = { StateResetAction(viewModel, 19)() }) { Text(if (strings.isPersian) "\u0628\u0627\u0632\u06af\u0634\u062a" else "Back") }
            Text(item.title, style = MaterialTheme.typography.titleLarge)
            Text(item.content)
            val key = item.attachment_key
            if (key != null) {
                Button(onClick = {
                    scope.launch {
                        @Suppress("UNCHECKED_CAST")
                        runCatching { withContext(Dispatchers.IO, FileBytesLoader(viewModel, key, null) as suspend CoroutineScope.() -> ByteArray) }
                            .onSuccess { attachment = it }
                            .onFailure { viewModel.toast = viewModel.describeError(it) }
                    }
                }) { Text(item.attachment_name ?: strings.attachLabel) }
            }
            attachment?.let { bytes ->
                val isImage = item.attachment_name?.substringAfterLast('.')?.lowercase() in setOf("jpg", "jpeg", "png", "webp", "gif")
                val bitmap = remember(bytes) { if (isImage) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null }
                if (bitmap != null) Image(bitmap.asImageBitmap(), item.attachment_name, Modifier.fillMaxWidth())
                else Text("${item.attachment_name ?: ""} \u00b7 ${strings.numberText(bytes.size)} B")
            }
            if (canPost && (item.author_id == viewModel.user?.id || viewModel.hasPermission("announcements.create"))) {
                TextButton(onClick = {
                    scope.launch { RemoveItemCoroutine(viewModel, { viewModel.selectedAnnouncement = null }, item.id).run() }
                }) { Text(if (strings.isPersian) "\u062d\u0630\u0641" else "Delete", color = MaterialTheme.colorScheme.error) }
            }
        }
    }

    @Composable
    private fun AnnouncementEditor(viewModel: MainViewModel, strings: LocaleStrings, onClose: () -> Unit) {
        val context = LocalContext.current
        val titleState = remember { mutableStateOf("") }
        var title by titleState
        val contentState = remember { mutableStateOf("") }
        var content by contentState
        val pinnedState = remember { mutableStateOf(false) }
        var pinned by pinnedState
        val audienceState = remember { mutableStateOf("all") }
        var audience by audienceState
        // The attached file's name, which the attachment card (AnswerSectionContent kind 1) shows.
        val fileName = remember { mutableStateOf<String?>(null) }
        // What the post sends: the uploaded file's key ("" for none) and the class ("" for the whole school).
        val attachmentKey = remember { mutableStateOf("") }
        val classId = remember { mutableStateOf("") }
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            val bytes = uri?.let { runCatching { context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }.onFailure { e -> viewModel.toast = viewModel.describeError(e) }.getOrNull() } ?: return@rememberLauncherForActivityResult
            val name = uri.lastPathSegment?.substringAfterLast('/') ?: "file"
            viewModel.uploadFile(bytes, name, context.contentResolver.getType(uri) ?: "application/octet-stream", "announcement") { up -> fileName.value = up?.let { name }; attachmentKey.value = up?.key.orEmpty() }
        }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(title, { title = it }, label = { Text(if (strings.isPersian) "\u0639\u0646\u0648\u0627\u0646" else "Title") }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(content, { content = it }, label = { Text(if (strings.isPersian) "\u0645\u062a\u0646" else "Text") }, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                listOf("all", "staff", "students", "parents").forEach { a ->
                    FilterChip(audience == a, { audience = a }, label = { Text(a) })
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(pinned, { pinned = it })
                Text(if (strings.isPersian) "\u0633\u0646\u062c\u0627\u0642" else "Pin")
            }
            TextButton(onClick = { picker.launch("*/*") }) { AnswerSectionContent(rolePalette(viewModel.role), fileName, strings, 1)() }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = {
                    if (title.isBlank()) {
                        viewModel.toast = if (strings.isPersian) "\u0639\u0646\u0648\u0627\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a" else "A title is required"
                    } else {
                        // Posts through the action: it checks the role and the school, then closes the editor.
                        DeferredSchoolAction(true, viewModel, titleState, contentState, attachmentKey, pinnedState, audienceState, classId).invoke()
                    }
                }) { Text(if (strings.isPersian) "\u0627\u0646\u062a\u0634\u0627\u0631" else "Publish") }
                TextButton(onClick = onClose) { Text(if (strings.isPersian) "\u0627\u0646\u0635\u0631\u0627\u0641" else "Cancel") }
            }
        }
    }

    /** A consent form's activity start and answer deadline (VariantDispatchAction restarts it); a missing date is left out. */
    @Composable
    @JvmStatic
    fun ActivityDates(detail: ltd.adamcodes.zclass.data.ConsentDetail, strings: LocaleStrings, colors: app.theme.ThemeColors) {
        val fa = strings.isPersian
        detail.request.activity_starts_at?.let { Text((if (fa) "\u0634\u0631\u0648\u0639: " else "Starts: ") + app.util.formatDateOrTime(it, fa), color = colors.textSecondary) }
        detail.request.consent_deadline?.let { Text((if (fa) "\u0645\u0647\u0644\u062a: " else "Deadline: ") + app.util.formatDateOrTime(it, fa), color = colors.textSecondary) }
    }

    /** ActivityScreens' InfoRow with its colour as Compose packs it, for the Java restart lambda TextLambda. */
    @Composable
    @JvmStatic
    fun SessionInfoRow(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, value: String?, color: Long) =
        app.ui2.InfoRow(icon, label, value, androidx.compose.ui.graphics.Color(color.toULong()))

    /** A lesson's title in [color] (packed as Compose packs a Color) over its second line (ReportSender restarts it). */
    @Composable
    @JvmStatic
    fun LessonHeader(title: String, subtitle: String, color: Long, modifier: Modifier) {
        Column(modifier) {
            Text(title, color = androidx.compose.ui.graphics.Color(color.toULong()), style = MaterialTheme.typography.titleMedium)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
    }

    /** A text button drawn in [colors]' accent, bold while [selected]; hidden unless [visible] (LabelLambda restarts it). */
    @Composable
    @JvmStatic
    fun TextButton(text: String, selected: Boolean, colors: app.theme.ThemeColors, visible: Boolean = true, onClick: () -> Unit) {
        if (visible) androidx.compose.material3.TextButton(onClick = onClick) {
            Text(text, color = colors.accent, fontWeight = if (selected) androidx.compose.ui.text.font.FontWeight.Bold else null)
        }
    }

    /** The announcement card as the restart lambda ScreenComposable2 names it (its kind 1); the colours are the theme's. */
    @Composable
    @JvmStatic
    fun AnnouncementItem(item: Announcement, viewModel: MainViewModel, strings: LocaleStrings, colors: app.theme.ThemeColors) = announcementCard(item, viewModel, strings)

    /** ScreenComposable2's kind 0: a post of the feed, drawn as the same announcement card. */
    @Composable
    @JvmStatic
    fun PostItem(item: Announcement, viewModel: MainViewModel, strings: LocaleStrings, colors: app.theme.ThemeColors) = announcementCard(item, viewModel, strings)
}
