/*
 * Routes the homework destination between three views from view-model state and builds each one.
 * The list loads and shows the homework cards, reloading for a parent once the children arrive,
 * and a tap hands the item to HomeworkSubmissionsAction. The detail shows one homework and its
 * grading once finished, then either the student's own work card or, for staff, a card per student
 * of the class. Choosing a submission to mark swaps the whole detail for the PDF annotator until
 * it closes. The teacher's editor gathers a new homework's fields and an uploaded file and sends
 * them through submitFormCoroutine.
 */
package dashboard

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.effects.EffectDisposer
import app.exam.CanvasDrawer
import app.exam.StateUpdater
import app.homework.SubmitWorkAction
import app.localization.LocaleStrings
import app.school.HomeworkSubmissionsAction
import app.school.MainViewModel
import app.school.StateResetAction
import app.school.ViewModelAction
import app.school.submitFormCoroutine
import app.theme.ThemeColors
import app.theme.rolePalette
import app.ui.PdfPageRenderer
import app.ui2.AnswerSectionContent
import app.ui2.AssignmentCardContent
import app.ui2.AssignmentCardContent2
import app.ui2.DueStatus
import app.ui2.ItemSelector2
import app.ui2.SubmissionCardContent
import app.ui2.TaskListContent
import app.ui2.UploadPickCallback
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/** The homework destination: the list, one homework's detail, or the teacher's editor. */
@Composable
fun HomeworkScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val palette = rolePalette(viewModel.role)
    val selected = viewModel.selectedHomework
    // Order matters: the editor wins only for a teacher, so a non-teacher with editorOpen set
    // still sees the detail or the list.
    when {
        viewModel.editorOpen && viewModel.isTeacher -> HomeworkEditor(viewModel, strings)
        selected != null -> HomeworkDetail(viewModel, strings, palette, selected)
        else -> HomeworkList(viewModel, strings, palette)
    }
}

/**
 * Reads the first ten characters of due_date as an ISO date and compares it with the device's
 * today. An earlier date is Late, the same date is Today and a later date is Upcoming; a missing
 * or unparsable date also counts as Upcoming.
 */
private fun dueStatus(item: HomeworkItem): DueStatus {
    val due = runCatching { LocalDate.parse(item.due_date.orEmpty().take(10)) }.getOrNull() ?: return DueStatus.Upcoming
    val today = LocalDate.now()
    return if (due.isBefore(today)) DueStatus.Late else if (due == today) DueStatus.Today else DueStatus.Upcoming
}

@Composable
private fun HomeworkList(viewModel: MainViewModel, strings: LocaleStrings, palette: ThemeColors) {
    val items = viewModel.homework.items
    // True for every role except student and parent, so managers also get the teaching list and
    // tap action.
    val teaching = viewModel.role != UserRole.student && viewModel.role != UserRole.parent
    // The list asked for on opening may have gone out before the children arrived, holding every child's homework:
    // once they are in, it is loaded again for the chosen child.
    if (viewModel.role == UserRole.parent) LaunchedEffect(Unit) {
        // Children are requested only when none are loaded. The next line suspends until the list
        // is non-empty and then reloads once, since LaunchedEffect(Unit) runs once per entry into
        // this composable.
        if (viewModel.children.isEmpty()) viewModel.loadChildren()
        snapshotFlow { viewModel.children }.first { it.isNotEmpty() }; viewModel.loadHomework(true)
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            // Teaching roles get the TaskListContent built with case 1; students and parents get
            // the other constructor.
            if (teaching) TaskListContent(items, viewModel, strings, 1).invoke(this) else TaskListContent(viewModel, strings, items).invoke(this)
        }
        // Child chips appear only when a parent has more than one child. A tap records the child
        // and reloads that child's homework.
        if (viewModel.role == UserRole.parent && viewModel.children.size > 1) item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (child in viewModel.children) {
                    FilterChip(viewModel.activeChild()?.id == child.id, onClick = {
                        viewModel.selectedChildId = child.id
                        viewModel.loadHomework(true)
                    }, label = { Text(child.displayName) })
                }
            }
        }
        // A load error is shown above the cards, while any items already loaded stay listed.
        viewModel.homework.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        items(items, key = { it.id }) { item ->
            val lateness = dueStatus(item)
            // The tap action is case 3 for teaching roles and case 2 for students and parents.
            Card(onClick = HomeworkSubmissionsAction(viewModel, item, if (teaching) 3 else 2)::invoke, modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp)) {
                    AssignmentCardContent(palette.primary, item, palette, item.class_name.orEmpty(), item.due_date.orEmpty(), lateness).invoke(this)
                }
            }
        }
    }
}

@Composable
private fun HomeworkDetail(viewModel: MainViewModel, strings: LocaleStrings, palette: ThemeColors, item: HomeworkItem) {
    val student = viewModel.role == UserRole.student
    // Keyed on the homework id, so opening another homework drops both the submission being marked
    // and the drafts handed to the submission cards.
    val annotating = remember(item.id) { mutableStateOf<HomeworkSubmissionRow?>(null) }
    val drafts = remember(item.id) { mutableStateMapOf<String, String>() }
    val marking = annotating.value
    // While a submission is being marked, the annotator replaces the whole detail. Its close
    // callback clears annotating, which brings the detail back, and the return keeps the rest from
    // composing.
    if (marking != null) {
        SubmissionAnnotator(viewModel, strings, item, marking) { annotating.value = null }
        return
    }
    // For staff only, ItemSelector2 runs once per homework id as the effect body, cast to the
    // suspend lambda that LaunchedEffect takes.
    if (!student && viewModel.role != UserRole.parent) LaunchedEffect(item.id, block = ItemSelector2(viewModel, item, null) as suspend CoroutineScope.() -> Unit)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Row {
                // Back goes through StateResetAction case 18. Delete is offered to teachers only,
                // a narrower check than the staff checks below.
                TextButton(onClick = { StateResetAction(viewModel, 18)() }) { Text(if (strings.isPersian) "\u0628\u0627\u0632\u06af\u0634\u062a" else "Back") }
                if (viewModel.isTeacher) TextButton(onClick = { viewModel.deleteHomework(item) }) { Text(strings.deleteLabel) }
            }
            Text(item.title, style = MaterialTheme.typography.headlineSmall)
            // listOfNotNull drops a missing class or due date, so the dot separator appears only
            // between two present values.
            Text(listOfNotNull(item.class_name, item.due_date).joinToString(" \u00b7 "), color = palette.textSecondary)
        }
        item { Card(Modifier.fillMaxWidth()) { Column(Modifier.padding(14.dp)) { AssignmentCardContent2(strings, palette, item, viewModel).invoke(this) } } }
        val submission = item.submission
        // This second card, built with the other AssignmentCardContent2 constructor, appears only
        // once the submission has one of these four statuses.
        if (submission != null && submission.status in setOf("graded", "checked", "accepted", "rejected")) item {
            Card(Modifier.fillMaxWidth()) { Column(Modifier.padding(14.dp)) { AssignmentCardContent2(item, strings, viewModel, palette).invoke(this) } }
        }
        // A can_submit of null counts as allowed; only an explicit false hides the work card.
        if (student && item.can_submit != false) item { StudentWorkCard(viewModel, strings, item) }
        if (!student && viewModel.role != UserRole.parent) {
            val rows = viewModel.homeworkSubmissions.items.filterIsInstance<HomeworkSubmissionRow>()
            // One card per student of the class, paired with that student's first submission row
            // by student_id. A student who has not submitted gets null.
            items(viewModel.homeworkClassStudents.items.filterIsInstance<User>(), key = { it.id }) { pupil ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        SubmissionCardContent(pupil, rows.firstOrNull { it.student_id == pupil.id }, strings, viewModel, palette, drafts, annotating, item)
                            .invoke(this)
                    }
                }
            }
        }
    }
}

/**
 * The teacher's marking of a submitted PDF: its first page fitted and centred, one stroke for each drag (in the view's
 * coordinates); Save sends the marked copy through ViewModelAction case 3, which closes the view once it is stored.
 */
@Composable
private fun SubmissionAnnotator(viewModel: MainViewModel, strings: LocaleStrings, item: HomeworkItem, submission: HomeworkSubmissionRow, onClose: () -> Unit) {
    val context = LocalContext.current
    val page = remember(submission.id) { mutableStateOf<Bitmap?>(null) }
    val strokes = remember(submission.id) { mutableStateListOf<List<Offset>>() }
    val current = remember { mutableStateOf<List<Offset>>(emptyList()) }
    val width = remember { mutableStateOf(0f) }
    val height = remember { mutableStateOf(0f) }
    // Copies the attachment into a cache file named by the submission id and passes page 0 and the
    // screen's pixel width to renderPage. The renderer goes to EffectDisposer case 5 in the
    // finally block, so that step runs even when rendering throws.
    LaunchedEffect(submission.id) {
        page.value = withContext(Dispatchers.IO) {
            runCatching {
                val file = File(context.cacheDir, "submission-${submission.id}.pdf")
                // A null attachment_key throws here inside runCatching, so it ends like any other
                // failure: the page stays null and the message below is shown.
                file.writeBytes(viewModel.apiClient.fileBytes(submission.attachment_key!!))
                val pdf = PdfPageRenderer(file)
                try { pdf.renderPage(0, context.resources.displayMetrics.widthPixels) } finally { EffectDisposer(5, pdf).dispose() }
            }.getOrNull()
        }
        if (page.value == null) viewModel.showMessage(if (strings.isPersian) "\u0641\u0627\u06cc\u0644 \u0628\u0627\u0632 \u0646\u0634\u062f." else "The file could not be opened.")
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onClose) { Text(strings.cancelLabel) }
            // Save waits for the page to load. It then hands the page, the finished strokes and
            // the box size to ViewModelAction, along with onClose.
            Button(onClick = { ViewModelAction(page.value, strokes, viewModel, item.id, submission, onClose, width, height, mutableStateOf(""))() }, enabled = page.value != null) {
                Text(strings.saveLabel())
            }
        }
        // The box's pixel size is kept so that the save action receives the size of the area the
        // strokes were drawn on.
        Box(Modifier.fillMaxWidth().weight(1f).onSizeChanged { width.value = it.width.toFloat(); height.value = it.height.toFloat() }) {
            page.value?.let { Image(it.asImageBitmap(), submission.attachment_name, Modifier.fillMaxSize()) }
            // pointerInput(Unit) sets up the gesture handler once. Each drag event goes to
            // StateUpdater case 0 with current, and the end of a drag moves current into strokes
            // and empties it, so one drag makes one stroke, drawn by CanvasDrawer case 1.
            Canvas(Modifier.fillMaxSize().testTag("annotation").pointerInput(Unit) {
                val drag = StateUpdater(0, current)
                detectDragGestures(onDragEnd = {
                    strokes.add(current.value)
                    current.value = emptyList()
                }, onDrag = { change, amount -> drag(change, amount) })
            }, onDraw = CanvasDrawer(strokes, current, remember { mutableStateOf(false) }, 1))
        }
    }
}

/** The student's work: a text, a picked file, and the button that sends them. */
@Composable
private fun StudentWorkCard(viewModel: MainViewModel, strings: LocaleStrings, item: HomeworkItem) {
    val context = LocalContext.current
    // Starts from the text already submitted, if any. These states are keyed on the homework id,
    // so another homework starts afresh.
    val workText = remember(item.id) { mutableStateOf(item.submission?.content.orEmpty()) }
    val attachment = remember(item.id) { mutableStateOf<String?>(null) }
    val attachmentName = remember(item.id) { mutableStateOf<String?>(null) }
    // The picked content uri goes, with both attachment states, to UploadPickCallback case 0. The
    // button below shows attachmentName once it is set.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        UploadPickCallback(context, viewModel, attachment, attachmentName, 0).invoke(it)
    }
    // Rebuilt on each recomposition with the current focus manager and keyboard. The lambda it is
    // given clears the text and both attachment states.
    val submit = SubmitWorkAction(LocalFocusManager.current, LocalSoftwareKeyboardController.current, viewModel, item, workText, attachment, attachmentName, {
        workText.value = ""
        attachment.value = null
        attachmentName.value = null
    }, 4)
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(if (strings.isPersian) "\u06a9\u0627\u0631 \u0634\u0645\u0627" else "Your work", style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(workText.value, { workText.value = it }, Modifier.fillMaxWidth(), label = { Text(if (strings.isPersian) "\u067e\u0627\u0633\u062e" else "Answer") })
            OutlinedButton(onClick = { picker.launch("*/*") }, Modifier.fillMaxWidth()) { Text(attachmentName.value ?: strings.attachLabel) }
            // Sending needs either non-blank text or an uploaded attachment key.
            Button(onClick = submit, Modifier.fillMaxWidth(), enabled = workText.value.isNotBlank() || attachment.value != null) {
                Text(if (strings.isPersian) "\u0627\u0631\u0633\u0627\u0644" else "Send")
            }
        }
    }
}

/** The teacher's form for a new homework: class, title, instructions, due date and a file. */
@Composable
private fun HomeworkEditor(viewModel: MainViewModel, strings: LocaleStrings) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val classId = remember { mutableStateOf<String?>(null) }
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // The due date defaults to seven days from today, as ISO text that the teacher can retype.
    val due = remember { mutableStateOf(LocalDate.now().plusDays(7).toString()) }
    // key and name describe the uploaded file. UploadPickCallback case 2 is handed both, and they
    // stay null until a pick fills them.
    val key: MutableState<String?> = remember { mutableStateOf(null) }
    val name: MutableState<String?> = remember { mutableStateOf(null) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        UploadPickCallback(context, viewModel, key, name, 2).invoke(it)
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(if (strings.isPersian) "\u062a\u06a9\u0644\u06cc\u0641 \u062a\u0627\u0632\u0647" else "New homework", style = MaterialTheme.typography.headlineSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (schoolClass in viewModel.classes.items) {
                FilterChip(classId.value == schoolClass.id, onClick = { classId.value = schoolClass.id }, label = { Text(schoolClass.name) })
            }
        }
        OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text(if (strings.isPersian) "\u0639\u0646\u0648\u0627\u0646" else "Title") })
        OutlinedTextField(description.value, { description.value = it }, Modifier.fillMaxWidth(), label = { Text(strings.instructionsTitle()) })
        OutlinedTextField(due.value, { due.value = it }, Modifier.fillMaxWidth(), label = { Text(if (strings.isPersian) "\u0645\u0648\u0639\u062f" else "Due date") })
        // The file button's label is drawn by AnswerSectionContent case 2 from the picked name.
        OutlinedButton(onClick = { picker.launch("*/*") }, Modifier.fillMaxWidth()) { AnswerSectionContent(rolePalette(viewModel.role), name, strings, 2)() }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { StateResetAction(viewModel, 23)() }) { Text(if (strings.isPersian) "\u0627\u0646\u0635\u0631\u0627\u0641" else "Cancel") }
            // Without a chosen class, only a message is shown. Otherwise the form is sent in the
            // composition's coroutine scope, which is cancelled if the editor leaves the
            // composition, and a missing file is sent as two empty strings.
            Button(onClick = {
                val target = classId.value
                if (target == null) {
                    viewModel.showMessage(if (strings.isPersian) "\u06cc\u06a9 \u06a9\u0644\u0627\u0633 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f." else "Choose a class.")
                } else {
                    scope.launch { submitFormCoroutine(viewModel, target, due.value, title.value, description.value, key.value.orEmpty(), name.value.orEmpty()) }
                }
            }) { Text(strings.saveLabel()) }
        }
    }
}
