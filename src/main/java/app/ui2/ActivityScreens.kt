/*
 * Builds the Compose screens for discipline records, the media gallery, the lesson library and the
 * school profile, all driven by a shared MainViewModel. Each screen reads state from the view
 * model, triggers its load methods from effects or pull-to-refresh, and passes user actions back
 * through view-model calls such as saveDiscipline, uploadGalleryItem and updateSchool. Navigation
 * inside the gallery and lesson screens has no separate router: the view model's selected item,
 * section, lesson or grade decides which branch is drawn, and clearing it returns to the list.
 * Form drafts live in remembered local state and go to the view model only when the user confirms.
 */
package app.ui2

import android.graphics.Bitmap
import android.widget.MediaController
import android.widget.VideoView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.KbLesson
import ltd.adamcodes.zclass.data.KbMaterial
import ltd.adamcodes.zclass.data.PreparedGallery
import ltd.adamcodes.zclass.data.UserRole
import app.school.MainViewModel
import app.localization.LocaleStrings
import app.theme.AppColors
import app.theme.rolePalette
import app.ui.FeedStateContent
import app.ui.DateField
import app.ui.PrimaryActionButton
import app.ui.PullRefreshBox
import app.ui.SelectableRow
import app.ui.formatDate
import app.ui.localizeDigits

/**
 * Keys for the gallery editor's activity chips; each key is shown through strings.activityTypeName
 * and passed unchanged to uploadGalleryItem. The editor's starting value "excursion" is the first
 * entry, so a fresh editor opens with the first chip selected.
 */
val ACTIVITY_TYPES = listOf(
    "excursion", "outdoor", "classroom", "sports", "ceremony", "field_trip", "other"
)

/**
 * Dialog that collects one discipline record of the given type and hands every field to
 * vm.saveDiscipline on confirm. The type only changes the title and the default time; the rest of
 * the form is the same for incidents and meetings. The dialog does not close itself: both confirm
 * and dismiss call onDone, and the caller must stop composing it. onDone runs right after
 * saveDiscipline returns, so any reload the caller does is not sequenced after the save.
 */
@Composable
fun ActivityForm(
    vm: MainViewModel,
    strings: LocaleStrings,
    type: String,
    onDone: () -> Unit,
) {
    // Starts on the first loaded class, or an empty id when no classes are loaded yet. remember
    // runs this only once, so a class list that arrives later does not change the value until a
    // chip is tapped.
    val selectedClassId = remember {
        mutableStateOf(vm.classes.items.firstOrNull()?.id ?: "")
    }
    // Ids of the checked students in tap order; the toggle below keeps each id at most once.
    val selectedStudentIds = remember { mutableStateOf(emptyList<String>()) }
    val title = remember { mutableStateOf("") }
    val location = remember { mutableStateOf("") }
    val category = remember { mutableStateOf("behavior") }
    val severity = remember { mutableStateOf("low") }
    // Builds a fixed-width "year-month-dayThour:minute" string from the device clock.
    // Calendar.MONTH counts from zero, hence the +1. %02d zero-pads each field, so month index 2
    // becomes "03" and minute 5 becomes "05".
    val dateTime = remember {
        val cal = Calendar.getInstance()
        // Meetings default to the same time tomorrow
        if (type == "meeting") cal.add(Calendar.DATE, 1)
        mutableStateOf(
            "%04d-%02d-%02dT%02d:%02d".format(
                Locale.ROOT,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
            )
        )
    }
    val notes = remember { mutableStateOf("") }
    val publish = remember { mutableStateOf(true) }
    // Makes sure the class chips have data even when the dialog opens before classes were loaded.
    LaunchedEffect(Unit) { vm.loadClasses() }
    // Keyed on the class id, so every class change reloads the student list. The chip handler also
    // clears the checked students, which stops ids from the previous class from being sent with
    // the new class.
    LaunchedEffect(selectedClassId.value) { vm.loadStudents(selectedClassId.value) }
    // Dismissing by tapping outside or pressing back runs the same onDone as Cancel, so the draft
    // is dropped without saving.
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = {
            TextButton(onClick = {
                vm.saveDiscipline(
                    type,
                    selectedClassId.value,
                    selectedStudentIds.value,
                    title.value,
                    location.value,
                    category.value,
                    severity.value,
                    dateTime.value,
                    notes.value,
                    publish.value,
                )
                onDone()
            }) {
                Text(strings.saveLabel())
            }
        },
        dismissButton = {
            TextButton(onClick = onDone) { Text(strings.cancelLabel) }
        },
        title = {
            Text(if (type == "meeting") strings.newMeeting() else strings.newIncident())
        },
        text = {
            Column(
                Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip per loaded class; exactly one is highlighted when the current id
                // matches a class, and none while the id is still empty.
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    vm.classes.items.forEach { cls ->
                        FilterChip(
                            selected = cls.id == selectedClassId.value,
                            onClick = {
                                selectedClassId.value = cls.id
                                selectedStudentIds.value = emptyList()
                            },
                            label = { Text(cls.name) },
                        )
                    }
                }
                // Lists the students of whichever class was loaded last; SelectableRow gets an
                // empty subtitle.
                vm.studentsState.items.forEach { student ->
                    SelectableRow(
                        student.displayName,
                        "",
                        selected = student.id in selectedStudentIds.value,
                        onClick = {
                            selectedStudentIds.value = if (student.id in selectedStudentIds.value) {
                                // Removes the id when it is already checked.
                                selectedStudentIds.value - student.id
                            } else {
                                // Appends only when the id is absent, so the list never holds
                                // duplicates. For example, tapping A, B and then A again leaves
                                // [B].
                                selectedStudentIds.value + student.id
                            }
                        },
                    )
                }
                OutlinedTextField(
                    title.value,
                    { title.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text(strings.titleLabel()) },
                    singleLine = true,
                )
                // The only severity control: it flips between "low" and "high", starting from
                // "low", and no other value can be produced here.
                FilterChip(
                    selected = severity.value == "high",
                    onClick = { severity.value = if (severity.value == "high") "low" else "high" },
                    label = { Text(strings.highSeverity()) },
                )
                // Free text with no parsing or validation; whatever the user types is passed to
                // saveDiscipline as the date-time.
                OutlinedTextField(
                    dateTime.value,
                    { dateTime.value = it },
                    Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                OutlinedTextField(
                    location.value,
                    { location.value = it },
                    Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                // Multi-line notes field that starts with two visible lines.
                OutlinedTextField(
                    notes.value,
                    { notes.value = it },
                    Modifier.fillMaxWidth(),
                    minLines = 2,
                )
                // Publish starts switched on, so the record is saved as published unless the user
                // turns it off.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Switch(checked = publish.value, onCheckedChange = { publish.value = it })
                    Text(strings.publishLabel())
                }
            }
        },
    )
}

/**
 * Lists discipline records with an all/high-severity filter and opens ActivityForm for new
 * records. The dialog is composed after the pull-refresh area and is driven by formType: null
 * means closed, "incident" or "meeting" opens it with that type. Closing the dialog resets
 * formType and reloads the discipline list.
 */
@Composable
fun DisciplineSection(vm: MainViewModel, strings: LocaleStrings) {
    val isParent = vm.role == UserRole.parent
    // Management is allowed by the teacher role or by the explicit permission; parents are
    // excluded separately below.
    val canManage = vm.role == UserRole.teacher || vm.hasPermission("discipline.manage")
    // Severity is compared without regard to case, so "HIGH" and "high" both count. The same test
    // is used by the high-severity tab, so this count matches that tab's length.
    val highCount = vm.disciplineRecords.items.count { it.severity.equals("high", ignoreCase = true) }
    // 0 shows all records, 1 shows only high-severity ones.
    val tab = remember { mutableStateOf(0) }
    val formType = remember { mutableStateOf<String?>(null) }
    // The pull indicator spins only while a reload runs over records already on screen; during a
    // first load with no items it stays hidden.
    val refreshing = vm.disciplineRecords.loading && vm.disciplineRecords.items.isNotEmpty()
    PullRefreshBox(refreshing = refreshing, onRefresh = vm::loadDiscipline) {
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                strings.disciplineLabel(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            if (highCount > 0) {
                Text(strings.highSeverityCount(highCount), color = MaterialTheme.colorScheme.error)
            }
            // Both conditions are needed because hasPermission alone could grant management to a
            // parent account.
            if (canManage && !isParent) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = { formType.value = "incident" }) { Text(strings.newIncident()) }
                    OutlinedButton(onClick = { formType.value = "meeting" }) { Text(strings.newMeeting()) }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = tab.value == 0,
                    onClick = { tab.value = 0 },
                    label = { Text(strings.all()) },
                )
                FilterChip(
                    selected = tab.value == 1,
                    onClick = { tab.value = 1 },
                    label = { Text(strings.highSeverity()) },
                )
            }
            // Filtered on every recomposition from the current items and tab. For example, with
            // severities [high, low, High] tab 0 shows three rows and tab 1 shows two.
            val shown = vm.disciplineRecords.items.filter {
                tab.value == 0 || it.severity.equals("high", ignoreCase = true)
            }
            // Each record is shown only by its title.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(shown) { incident -> Text(incident.title) }
                items(vm.disciplineMeetings.items, key = { it.id }) { meeting -> MeetingCard(vm, strings, meeting) }
            }
        }
    }
    // Runs whenever the form type changes. A null value skips the load, so closing the dialog does
    // not refetch classes.
    LaunchedEffect(formType.value) {
        if (formType.value != null) vm.loadClasses()
    }
    // Passing the non-null type into the form ties the dialog's lifetime to formType; setting it
    // back to null removes the dialog from composition.
    formType.value?.let { type ->
        ActivityForm(vm, strings, type, onDone = {
            formType.value = null
            vm.loadDiscipline()
        })
    }
}

/** A discipline meeting with its answer; an invited parent accepts or declines it. */
@Composable
fun MeetingCard(vm: MainViewModel, strings: LocaleStrings, meeting: ltd.adamcodes.zclass.data.DisciplineMeeting) {
    app.ui.ZCard {
        app.attendance.ui.EventCardContent(meeting, strings, false, vm)
        Text(strings.eventStatusLabel(meeting.my_status ?: meeting.status), color = MaterialTheme.colorScheme.primary)
        if (meeting.my_status == "invited") {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { vm.respondMeeting(meeting.id, true) }) { Text(strings.attendMeeting) }
                OutlinedButton(onClick = { vm.respondMeeting(meeting.id, false) }) { Text(strings.declineMeeting) }
            }
        }
    }
}

/**
 * Form that attaches a title, caption, activity type, optional class and date to already prepared
 * media and uploads it through vm.uploadGalleryItem. The uploading flag disables both buttons
 * while a request is in flight. The editor closes itself through onRemove, either on cancel or
 * when vm.galleryUploadStatus changes after an upload has started.
 */
@Composable
fun GalleryEditor(
    vm: MainViewModel,
    strings: LocaleStrings,
    prepared: PreparedGallery,
    onRemove: () -> Unit,
) {
    val title = remember { mutableStateOf("") }
    val caption = remember { mutableStateOf("") }
    val type = remember { mutableStateOf("excursion") }
    val classId = remember { mutableStateOf("") }
    val activityDate = remember { mutableStateOf("") }
    // Set by the upload button and read by the status effect below, which is what links a status
    // change to this editor's own upload.
    val uploading = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { vm.loadClasses() }
    // A change of the upload status ends a running upload and closes the editor
    LaunchedEffect(vm.galleryUploadStatus) {
        if (uploading.value) {
            uploading.value = false
            onRemove()
        }
    }
    // Resolved against the loaded classes, so only an id that matches a real class is sent. An
    // empty classId gives null, and the upload goes out without a class.
    val selectedClass = vm.classes.items.firstOrNull { it.id == classId.value }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // When strings.isPersian() is true this uses an inline literal instead of a LocaleStrings
        // entry; the same pattern repeats across these screens.
        Text(
            if (strings.isPersian()) "\u0627\u0641\u0632\u0648\u062f\u0646 \u0639\u06a9\u0633 \u06cc\u0627 \u0648\u06cc\u062f\u06cc\u0648" else "Add photo or video",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        // This is only a hint to the user; nothing in this editor checks file size or format.
        Text(
            if (strings.isPersian()) "\u0639\u06a9\u0633 \u062a\u0627 \u06f5 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a (JPEG/PNG/WebP). \u0648\u06cc\u062f\u06cc\u0648 \u062a\u0627 \u06f4\u06f0 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a (MP4/WebM)." else "Photos max 5 MB (JPEG/PNG/WebP). Videos max 40 MB (MP4/WebM).",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Prepared media without a preview bitmap gets a plain text label in place of an image.
        val preview = prepared.preview
        if (preview != null) {
            Image(
                preview.asImageBitmap(),
                null,
                Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop,
            )
        } else {
            Text(if (strings.isPersian()) "\u0648\u06cc\u062f\u06cc\u0648" else "Video", fontWeight = FontWeight.SemiBold)
        }
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.titleLabel()) },
            singleLine = true,
        )
        OutlinedTextField(
            value = caption.value,
            onValueChange = { caption.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.captionLabel()) },
            minLines = 2,
        )
        Text(
            if (strings.isPersian()) "\u0646\u0648\u0639 \u0641\u0639\u0627\u0644\u06cc\u062a" else "Activity",
            style = MaterialTheme.typography.labelLarge,
        )
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ACTIVITY_TYPES.forEach { activityType ->
                FilterChip(
                    selected = type.value == activityType,
                    onClick = { type.value = activityType },
                    label = { Text(strings.venueLabel(activityType)) },
                )
            }
        }
        // The class picker is hidden when no classes are loaded, and the item can then only be
        // uploaded without a class.
        if (vm.classes.items.isNotEmpty()) {
            Text(strings.classLabel, style = MaterialTheme.typography.labelLarge)
            vm.classes.items.forEach { cls ->
                SelectableRow(
                    cls.name,
                    cls.grade ?: "",
                    selected = cls.id == classId.value,
                    onClick = { classId.value = cls.id },
                )
            }
        }
        // activityDate starts empty and is sent unchanged if the user never picks a date.
        DateField(
            activityDate.value,
            { activityDate.value = it },
            if (strings.isPersian()) "\u062a\u0627\u0631\u06cc\u062e \u0641\u0639\u0627\u0644\u06cc\u062a" else "Activity date",
            strings,
        )
        // The flag is set before the call so the status effect can tell that a following status
        // change belongs to this upload.
        Button(
            onClick = {
                uploading.value = true
                vm.uploadGalleryItem(
                    prepared,
                    title.value,
                    caption.value,
                    type.value,
                    selectedClass?.id,
                    activityDate.value,
                    strings,
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uploading.value,
        ) {
            // The label switches while uploading so the disabled button shows progress instead of
            // the upload text.
            Text(if (uploading.value) strings.processingLabel() else strings.upload())
        }
        OutlinedButton(
            onClick = onRemove,
            modifier = Modifier.fillMaxWidth(),
            enabled = !uploading.value,
        ) {
            Text(strings.cancelLabel)
        }
    }
}

/**
 * Shows a bitmap loaded through vm.loadBitmap for the given path and draws nothing until it
 * arrives or if the load returns null.
 */
@Composable
fun ImagePreview(vm: MainViewModel, path: String) {
    // Keyed on path, so a new path starts from null and the previous image is not shown under the
    // new path.
    val image = remember(path) { mutableStateOf<Bitmap?>(null) }
    // Also keyed on path: a path change cancels an unfinished load and starts a new one, so an
    // older result cannot overwrite a newer one.
    LaunchedEffect(path) { image.value = vm.loadBitmap(path) }
    image.value?.let {
        Image(
            it.asImageBitmap(),
            null,
            Modifier.fillMaxWidth().height(240.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

// MARK: - GalleryScreen
@Composable
fun MediaThumbnail(
    vm: MainViewModel,
    strings: LocaleStrings,
    item: GalleryItem,
) {
    // Gallery card that opens the item through vm.selectGalleryItem on tap. Videos show a text
    // label, and other media load an image preview from file_key.
    val mediaType = item.media_type
    val type = mediaType == "video"
    // Videos use a 16:9 box and everything else 0.85 (width over height, so slightly taller than
    // wide). The value is remembered per item id, so a recycled list slot picks up the ratio of
    // the new item.
    val aspectRatio = remember(item.id) { mutableStateOf(if (type) 16f / 9f else 0.85f) }
    Surface(
        onClick = { vm.selectGalleryItem(item) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
    ) {
        Column {
            Box(
                Modifier.fillMaxWidth().aspectRatio(aspectRatio.value),
                contentAlignment = Alignment.Center,
            ) {
                if (type) {
                    Text(if (strings.isPersian()) "\u0648\u06cc\u062f\u06cc\u0648" else "Video")
                } else {
                    ImagePreview(vm, item.file_key)
                }
            }
            // The title's digits are localized for Persian; long titles are cut at two lines with
            // an ellipsis.
            Text(
                localizeDigits(item.title, strings.isPersian()),
                Modifier.padding(10.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Plays a video in an Android VideoView once vm.resolveVideoUrl has produced a URL for the path,
 * with a placeholder text until then.
 */
@Composable
fun VideoPlayer(vm: MainViewModel, path: String) {
    val context = LocalContext.current
    val url = remember(path) { mutableStateOf<String?>(null) }
    // The context is passed so the view model can resolve the path into something VideoView can
    // play; a null result keeps the placeholder shown.
    LaunchedEffect(path) { url.value = vm.resolveVideoUrl(context, path) }
    // The factory runs only when the view is created and reads url.value at that moment. A path
    // change resets url to null, which removes the view; the next URL then creates a fresh view
    // with the new source.
    if (url.value != null) {
        AndroidView(
            factory = { viewContext ->
                VideoView(viewContext).apply {
                    setMediaController(MediaController(viewContext))
                    setVideoPath(url.value)
                }
            },
            modifier = Modifier.fillMaxWidth().height(220.dp),
        )
    } else {
        Text(if (vm.language == "en") "\u2026" else "\u2026")
    }
}

/**
 * Gallery entry point with three mutually exclusive states, checked in order: the upload editor
 * when prepared media exists, then the detail view when the view model has a selected item,
 * otherwise the list. The early returns enforce that order, so an open editor hides even a
 * selected item. Media goes from the system picker to vm.prepareGalleryMedia and then to
 * GalleryEditor; closing the editor clears the prepared value.
 */
@Composable
fun GalleryScreen(vm: MainViewModel, strings: LocaleStrings) {
    val context = LocalContext.current
    // Adding and deleting need both the edit flag and either the teacher role or the gallery
    // permission.
    val canManage = vm.canAct() && (vm.role == UserRole.teacher || vm.hasPermission("gallery.manage"))
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf<PreparedGallery?>(null) }
    val preparing = remember { mutableStateOf(false) }
    // The photo picker contract returns null when the user leaves without picking, and that case
    // is ignored. The preparing flag brackets the suspend call so the progress row shows while it
    // runs.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            scope.launch {
                preparing.value = true
                selected.value = vm.prepareGalleryMedia(context, uri, strings)
                preparing.value = false
            }
        }
    }
    // Read before the early returns so the detail branch sees the current selection.
    val item = vm.selectedAlbum
    val downloading = remember { mutableStateOf(false) }
    // Returning here skips everything below, so no detail or list content is drawn under the
    // editor.
    selected.value?.let { prepared ->
        GalleryEditor(vm, strings, prepared, onRemove = { selected.value = null })
        return
    }
    // Detail view; vm.closeGalleryItem clears the selection and brings the list back.
    if (item != null) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val title = item.title
            // A blank title falls back to an inline gallery label, and digits are localized in
            // either case.
            Text(
                localizeDigits(
                    if (title.isBlank()) (if (strings.isPersian()) "\u06af\u0627\u0644\u0631\u06cc" else "Gallery") else title,
                    strings.isPersian(),
                ),
                style = MaterialTheme.typography.headlineSmall,
            )
            if (!item.caption.isBlank()) {
                Text(localizeDigits(item.caption, strings.isPersian()))
            }
            // A blank activity type is turned into null so that no label is produced for it.
            val activityType = item.activity_type.ifBlank { null }
            val typeLabel = if (activityType != null) strings.venueLabel(activityType) else null
            // A null event date gives a null label; a date that formats to blank is dropped in the
            // join below.
            val date = item.event_date?.let { formatDate(it, strings.isPersian()) }
            // Only the parts that are present are joined with a middle dot. For example, a type
            // label and a date with no class name give "label · date".
            Text(
                listOfNotNull(typeLabel, item.class_name, if (date.isNullOrBlank()) null else date)
                    .joinToString(" \u00b7 "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Videos with a file key get the player and other media get an image; a blank key
            // shows neither.
            if (item.media_type == "video" && !item.file_key.isBlank()) {
                VideoPlayer(vm, item.file_key)
            } else if (!item.file_key.isBlank()) {
                ImagePreview(vm, item.file_key)
            }
            if (!item.file_key.isBlank()) {
                // The downloading flag disables the button until the suspend download returns, so
                // repeated taps don't start parallel downloads.
                Button(
                    onClick = {
                        scope.launch {
                            downloading.value = true
                            vm.downloadGalleryItem(context, item, strings)
                            downloading.value = false
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !downloading.value,
                ) {
                    Text(if (downloading.value) strings.processingLabel() else strings.download())
                }
            }
            // Delete is offered only to managers; the call is made without a confirmation step.
            if (canManage) {
                OutlinedButton(
                    onClick = { vm.deleteGalleryItem(item) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(strings.deleteLabel)
                }
            }
            Button(onClick = { vm.closeGalleryItem() }) {
                Text(strings.backLabel)
            }
        }
        return
    }
    // List view: a header, an optional add button, a preparing indicator and the feed, which takes
    // the remaining height.
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            if (strings.isPersian()) "\u06af\u0627\u0644\u0631\u06cc" else "Gallery",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        // The compact setting picks the shorter of two descriptions, and the language picks the
        // literal within each.
        Text(
            if (strings.isCompact()) {
                if (strings.isPersian()) "\u0639\u06a9\u0633\u200c\u0647\u0627 \u0648 \u0648\u06cc\u062f\u06cc\u0648\u0647\u0627 \u0631\u0627 \u0627\u06cc\u0646\u062c\u0627 \u0628\u0628\u06cc\u0646\u06cc\u062f." else "Photos and videos live here."
            } else {
                if (strings.isPersian()) "\u0639\u06a9\u0633 \u0648 \u0648\u06cc\u062f\u06cc\u0648\u0647\u0627\u06cc \u06a9\u0648\u062a\u0627\u0647 \u0627\u0632 \u06af\u0631\u062f\u0634\u060c \u062d\u06cc\u0627\u0637 \u0648 \u0632\u0646\u062f\u06af\u06cc \u0645\u062f\u0631\u0633\u0647." else "Photos and short videos from excursions, outdoor days, and school life."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (canManage) {
            PrimaryActionButton(
                if (strings.isPersian()) "\u0627\u0641\u0632\u0648\u062f\u0646 \u0639\u06a9\u0633 \u06cc\u0627 \u0648\u06cc\u062f\u06cc\u0648" else "Add photo or video",
                onClick = {
                    FilePickerAction(launcher, 0).invoke()
                },
            )
        }
        if (preparing.value) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
                Text(strings.processingLabel(), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // weight(1f) gives the feed whatever height is left after the header rows, so the lazy
        // list scrolls inside that space.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // FeedStateContent decides between loading, error with retry through vm.loadGallery,
            // and content; the lambda gets the loaded items.
            FeedStateContent(
                state = vm.gallery,
                strings = strings,
                onRetry = vm::loadGallery,
            ) { galleryItems ->
                LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(galleryItems) { galleryItem -> MediaThumbnail(vm, strings, galleryItem) }
                }
            }
        }
    }
}

// MARK: - LessonsScreen
@Composable
fun LevelBadge(level: String) {
    // Maps the level strings "1" to "6" to fixed palette colors; any other value uses the theme
    // primary. Several levels share a color, so colors do not tell levels apart.
    val color = when (level) {
        "1" -> AppColors.Indigo
        "2" -> AppColors.Orange
        "3" -> AppColors.Teal
        "4" -> AppColors.Rose
        "5" -> AppColors.Emerald
        "6" -> AppColors.Indigo
        else -> MaterialTheme.colorScheme.primary
    }
    // A faint tint of the level color fills the tile, and a solid circle in the middle holds the
    // level text.
    Box(
        modifier = Modifier.fillMaxSize().background(color.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center,
    ) {
        // A 999dp corner radius on a 56dp box clips it to a full circle.
        Box(
            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(999.dp)).background(color),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                level,
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }
}

/**
 * Browses the lesson library as a stack of levels chosen by view-model state: material grid for an
 * open section, section list for an open lesson, lesson grid for an open grade, otherwise the
 * grade grid. The checks run from the deepest level outward, so a set section wins even if a
 * lesson and grade are also set. Each back button clears only its own level, which reveals the
 * next one up.
 */
@Composable
fun LessonsSection(vm: MainViewModel, strings: LocaleStrings) {
    val section = vm.selectedKnowledgeSection
    val lesson = vm.selectedKnowledgeCategory
    val grade = vm.selectedKbGrade.value
    // Screens 700dp wide or wider get three grid columns, and narrower ones get two.
    val columns = if (LocalConfiguration.current.screenWidthDp >= 700) 3 else 2
    if (section != null) {
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = { vm.closeKbSection() }) { Text(strings.backLabel) }
            Text(section.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            if (!section.description.isBlank()) {
                Text(section.description)
            }
            // weight(1f) gives the feed all height below the header so the grid scrolls in the
            // rest of the column.
            Box(Modifier.weight(1f)) {
                FeedStateContent(
                    state = vm.knowledgeMaterials,
                    strings = strings,
                    onRetry = { vm.loadKbMaterials(section) },
                ) { materials ->
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Each material tile shows its kind badge and opens the material through
                        // the view model.
                        items(materials) { material ->
                            SettingsRow(material.title, "", onClick = { vm.openMaterial(material) }) {
                                ResourceItem(material)
                            }
                        }
                    }
                }
            }
        }
    } else if (lesson != null) {
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = { vm.closeKbLesson() }) { Text(strings.backLabel) }
            // The header combines the lesson name with the localized grade name.
            Text(
                lesson.lesson_name + " \u00b7 " + strings.gradeName(lesson.grade),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            Box(Modifier.weight(1f)) {
                FeedStateContent(
                    state = vm.knowledgeItems,
                    strings = strings,
                    onRetry = { vm.openKnowledgeCategory(lesson) },
                ) { sections ->
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(sections) { kbSection ->
                            Text(
                                kbSection.title,
                                Modifier.fillMaxWidth().clickable { vm.openKbSection(kbSection) }.padding(12.dp),
                            )
                        }
                    }
                }
            }
        }
    } else if (grade != null) {
        // Lessons for the open grade are filtered locally from the already loaded list; no
        // separate request is made here.
        val lessons = vm.knowledgeSections.items.filter { it.grade == grade }
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = { vm.closeKbGrade() }) { Text(strings.backLabel) }
            Text(strings.gradeName(grade), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            Text(
                if (strings.isPersian()) "\u06cc\u06a9 \u062f\u0631\u0633 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f" else "Choose a lesson",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Unlike the feed branches, this grid has no loading or error handling and shows only
            // what is already loaded.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.weight(1f).fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(lessons) { kbLesson ->
                    SettingsRow(kbLesson.lesson_name, "", onClick = { vm.openKnowledgeCategory(kbLesson) }) {
                        LessonItem(kbLesson)
                    }
                }
            }
        }
    } else {
        // The root grid builds grade tiles from the same lessons feed and retries through
        // vm.loadKb.
        FeedStateContent(
            state = vm.knowledgeSections,
            strings = strings,
            onRetry = vm::loadKb,
        ) { allLessons ->
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Grades keep the order of their first appearance. For example, lessons with
                // grades [1, 1, 2] give tiles for 1 and 2.
                items(allLessons.map { it.grade }.distinct()) { level ->
                    SettingsRow(strings.gradeName(level), "", onClick = { vm.openKbGrade(level) }) {
                        LevelBadge(level)
                    }
                }
            }
        }
    }
}

/**
 * Tile art for a lesson: the first character of its name in a color chosen by subject.
 */
@Composable
fun LessonItem(item: KbLesson) {
    // Locale.ROOT lowercasing keeps the English matches independent of the device language, so
    // "Math" matches "math".
    val name = item.lesson_name.lowercase(Locale.ROOT)
    // Each branch pairs an escaped Persian fragment with an English one. The first match wins, so
    // order matters: "bioscience" hits the "bio" branch before "science" and becomes violet.
    val color = when {
        name.contains("\u0631\u06cc\u0627\u0636") || name.contains("math") -> AppColors.Indigo
        name.contains("\u0641\u06cc\u0632\u06cc\u06a9") || name.contains("physics") -> AppColors.Indigo
        name.contains("\u0634\u06cc\u0645\u06cc") || name.contains("chem") -> AppColors.Emerald
        name.contains("\u0632\u06cc\u0633\u062a") || name.contains("bio") -> AppColors.Violet
        name.contains("\u0639\u0644\u0648\u0645") || name.contains("science") -> AppColors.Sky
        name.contains("\u0641\u0627\u0631\u0633") || name.contains("\u0627\u062f\u0628\u06cc\u0627\u062a") -> AppColors.Rose
        name.contains("\u0627\u0646\u06af\u0644\u06cc\u0633") || name.contains("english") -> AppColors.Emerald
        name.contains("\u062a\u0627\u0631\u06cc\u062e") || name.contains("history") -> AppColors.Teal
        else -> MaterialTheme.colorScheme.primary
    }
    Box(
        modifier = Modifier.fillMaxSize().background(color.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        // take(1) on an empty name gives an empty string, so such a tile shows only its tint.
        Text(
            item.lesson_name.take(1),
            color = color,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.displaySmall,
        )
    }
}

/**
 * Badge for a library material, choosing color and a short label from its kind and MIME type.
 */
@Composable
fun ResourceItem(item: KbMaterial) {
    // A null content type is treated as empty, which falls through to the generic file case.
    val contentType = (item.content_type ?: "").lowercase(Locale.ROOT)
    // A link kind is checked first and wins over any content type. Otherwise the lowercased MIME
    // type decides, so "Video/MP4" becomes "video/mp4" and gets the amber color.
    val color = when {
        item.kind.equals("link", ignoreCase = true) -> AppColors.Violet
        contentType.startsWith("audio/") -> AppColors.Emerald
        contentType.startsWith("video/") -> AppColors.Amber
        contentType.contains("pdf") -> AppColors.Rose
        else -> MaterialTheme.colorScheme.primary
    }
    // Uses the same order as the color choice, so each label always matches its color.
    val typeLabel = when {
        item.kind.equals("link", ignoreCase = true) -> "URL"
        contentType.startsWith("audio/") -> "AUD"
        contentType.startsWith("video/") -> "VID"
        contentType.contains("pdf") -> "PDF"
        else -> "FILE"
    }
    Box(
        modifier = Modifier.fillMaxSize().background(color.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            typeLabel,
            color = color,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

// MARK: - SchoolProfileScreen
@Composable
fun InfoRow(icon: ImageVector, label: String, value: String?, color: Color) {
    // Rows without a value are not shown
    val text = value?.ifBlank { null } ?: return
    // Icon in the accent color on the left, and a small label above the value on the right.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(icon, null, Modifier.size(20.dp), tint = color)
        Column {
            Text(
                label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(text, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shows the current school's details. A school admin with edit rights gets editable fields and a
 * save button that sends all drafts to vm.updateSchool; everyone else sees read-only rows.
 * Pull-to-refresh reloads the account through vm.refreshAccount.
 */
@Composable
fun SchoolProfile(vm: MainViewModel, strings: LocaleStrings) {
    val school = vm.school
    // Inline editing needs both the edit flag and the school-admin role; every other role gets the
    // read-only rows.
    val canInlineEdit = vm.canAct() && vm.role == UserRole.school_admin
    val palette = rolePalette(vm.role)
    // Nothing is drawn until the view model has a school, only a waiting message.
    if (school == null) {
        Column(Modifier.fillMaxSize().padding(20.dp)) {
            Text(strings.waiting())
        }
        return
    }
    // The drafts are keyed on the school id, so they survive recomposition and reset when another
    // school loads. A refresh that brings new values for the same school leaves typed drafts
    // untouched.
    val name = remember(school.id) { mutableStateOf(school.name) }
    val phone = remember(school.id) { mutableStateOf(school.phone ?: "") }
    val email = remember(school.id) { mutableStateOf(school.email ?: "") }
    val address = remember(school.id) { mutableStateOf(school.address ?: "") }
    val workingHours = remember(school.id) { mutableStateOf(school.working_hours ?: "") }
    val workingDays = remember(school.id) { mutableStateOf(school.working_days ?: "") }
    val refreshing = vm.accountRefreshing.value
    PullRefreshBox(refreshing = refreshing, onRefresh = vm::refreshAccount) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The header shows the stored name, not the draft, so it changes only after the school
            // itself updates.
            Text(school.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            if (canInlineEdit) {
                OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), singleLine = true)
                OutlinedTextField(
                    phone.value,
                    { phone.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text(strings.phoneLabel) },
                    singleLine = true,
                )
                OutlinedTextField(
                    email.value,
                    { email.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text(strings.emailLabel()) },
                    singleLine = true,
                )
                OutlinedTextField(
                    address.value,
                    { address.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text(strings.addressLabel()) },
                )
                OutlinedTextField(
                    workingHours.value,
                    { workingHours.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text(strings.hoursLabel()) },
                    singleLine = true,
                )
                OutlinedTextField(
                    workingDays.value,
                    { workingDays.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text(strings.daysLabel()) },
                    singleLine = true,
                )
                // All six drafts are sent together, including fields the user did not change; null
                // fields are sent as empty strings because of the draft defaults.
                Button(
                    onClick = {
                        vm.saveSchoolContact(
                            name.value,
                            phone.value,
                            email.value,
                            address.value,
                            workingHours.value,
                            workingDays.value,
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(strings.editLabel())
                }
            } else {
                // InfoRow hides blank or missing values, so only filled fields show as rows.
                InfoRow(Icons.Default.LocationOn, strings.addressLabel(), school.address, palette.accent)
                InfoRow(Icons.Default.Phone, strings.phoneLabel, school.phone, palette.accent)
                InfoRow(Icons.Default.Email, strings.emailLabel(), school.email, palette.accent)
                InfoRow(Icons.Default.Info, strings.hoursLabel(), school.working_hours, palette.accent)
                InfoRow(Icons.Default.DateRange, strings.daysLabel(), school.working_days, palette.accent)
            }
        }
    }
}

/**
 * Clickable card with a 4:3 content area on top, a title of up to two lines, and an optional
 * one-line value. Every caller in these screens passes an empty value, so only the title is shown.
 */
@Composable
fun SettingsRow(
    title: String,
    value: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The clip comes before background and clickable, so both the fill and the touch ripple follow
    // the rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)),
        ) {
            content()
        }
        Text(
            title,
            Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleSmall,
        )
        // A blank value skips the second text and its bottom padding.
        if (!value.isBlank()) {
            Text(
                value,
                Modifier.padding(horizontal = 10.dp).padding(bottom = 10.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
