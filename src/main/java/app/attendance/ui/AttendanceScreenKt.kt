/*
 * Renders the attendance screen and picks one of two views by the user's role: students and
 * parents get a read-only history list, and every other role gets the marking view. The marking
 * view copies the loaded rows into two local state maps, keyed by student id, for statuses and
 * notes. The status chips edit the statuses map, and Save hands both maps to the view model.
 * Marking is allowed only for today, only with a slot id set, and for teachers only while the view
 * model's edit mode is on. statusLabel turns a status code into a localized label.
 */
package app.attendance.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.FeedState
import app.school.MainViewModel
import app.ui.drawChildSelector
import app.ui.drawDashedEmptyCard
import app.ui.drawRetryableState
import app.ui.drawSectionHeader
import app.time.AppClock
import ltd.adamcodes.zclass.data.AttendanceHistoryRow
import ltd.adamcodes.zclass.data.AttendanceLesson
import ltd.adamcodes.zclass.data.DailyAttendanceMark
import ltd.adamcodes.zclass.data.UserRole
import java.time.LocalDate

val statuses = arrayOf("present", "absent", "late", "excused").toList()

@Composable
fun attendanceScreen(vm: MainViewModel, s: LocaleStrings) {
    // Only the student and parent roles get the read-only history; any other role, including ones
    // added later, falls through to the marking view.
    if (vm.role == UserRole.student || vm.role == UserRole.parent) {
        studentAttendance(vm = vm, s = s)
    } else {
        teacherAttendance(vm = vm, s = s)
    }
}

@Composable
fun studentAttendance(vm: MainViewModel, s: LocaleStrings) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = if (s.isPersian) "حضور و غیاب" else "Attendance",
            style = MaterialTheme.typography.titleLarge
        )
        drawChildSelector(vm, s, null)
        // Each history record is drawn through ItemComposable as a one-element list, with loading,
        // error and retry handled by drawRetryableState.
        drawRetryableState(
            state = vm.attendance as FeedState<AttendanceHistoryRow>,
            s = s,
            onRetry = { vm.loadAttendance() },
            loading = { CircularProgressIndicator() }
        ) { record ->
            ItemComposable(listOf(record), s, 0, 0)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun teacherAttendance(vm: MainViewModel, s: LocaleStrings) {
    val isStaff = vm.role == UserRole.teacher
    // A keyed effect restarts when its key changes, so attendance reloads on first composition and
    // again whenever the class list changes.
    LaunchedEffect(vm.attendanceClasses) { vm.loadAttendance() }
    // Tells the view model whether it is in teacher mode, once at start and again whenever the
    // role-derived flag flips.
    LaunchedEffect(isStaff) { vm.setTeacherMode(isStaff) }
    val rows = vm.attendance.items as List<DailyAttendanceMark>
    // Editable marks and notes start again from the loaded rows whenever the roster, date, selection or slot changes
    val statuses = remember(rows, vm.attendanceDate, vm.attendanceClassId, vm.attendanceSlotId) {
        mutableStateMapOf<String, String>().apply {
            // A row with a null status counts as "present", so its Present chip shows as selected
            // and Save sends "present" unless the user changes it.
            rows.forEach { put(it.student_id, it.status ?: "present") }
        }
    }
    // No control on this screen edits notes; the loaded notes, with null turned into an empty
    // string, are passed back unchanged on Save.
    val notes = remember(rows, vm.attendanceDate, vm.attendanceClassId, vm.attendanceSlotId) {
        mutableStateMapOf<String, String>().apply {
            rows.forEach { put(it.student_id, it.note ?: "") }
        }
    }
    // ISO local date text in the app clock's zone, fixed-width and zero-padded, so plain string
    // comparison below matches date order.
    val today = LocalDate.now(AppClock.zone()).toString()
    // take(10) keeps only the date part, so a stored value that also carries a time still compares
    // equal to today.
    val isToday = vm.attendanceDate.take(10) == today
    // Lexicographic comparison on the fixed-width ISO text; a future date is neither past nor
    // today.
    val isPast = vm.attendanceDate.take(10) < today
    // The refresher runs inside this effect's coroutine scope, so flipping isToday cancels the
    // running refresher and starts a new one with the new flag.
    LaunchedEffect(isToday) { PeriodicRefresher(isToday, vm)(this) }
    val editUnlocked = vm.isEditMode.value
    // Example: on today with a slot selected, a teacher with edit mode off gets false, and any
    // other role gets true. A null or blank slot id blocks marking for every role.
    val canMark = isToday && (vm.role != UserRole.teacher || editUnlocked) && !vm.attendanceSlotId.isNullOrBlank()
    // Hint about today's periods; only shown for today
    val classSlot: String? = if (!isToday) {
        null
    } else {
        // These lessons decide which hint is shown: none, lessons with a time, or lessons with no
        // time.
        val lessons: List<AttendanceLesson> = vm.studentFlags.value
        val hasTime = { lesson: AttendanceLesson ->
            !(lesson.start_time.isNullOrBlank() && lesson.end_time.isNullOrBlank())
        }
        if (lessons.isEmpty()) {
            if (isStaff) {
                if (s.isPersian) "الان زنگی برای شما در جریان نیست." else "You have no class in session right now."
            } else if (s.isPersian) "امروز در برنامهٔ هفتگی این کلاس را تدریس نمی‌کنید." else "You do not teach this class today on the weekly plan."
        } else if (lessons.any(hasTime)) {
            // Picks the first lesson that has a start or an end time; the any() check above
            // guarantees first() finds one.
            val slot = lessons.first(hasTime)
            // Falls back to the slot label when the lesson label is null or blank.
            val label = (slot.lesson_label ?: "").ifBlank { slot.slot_label ?: "" }
            // Trims a time such as "08:30:00" to "08:30". A missing start becomes an empty string
            // and the hint reads "(–10:00)".
            val start = (slot.start_time ?: "").take(5)
            val end = (slot.end_time ?: "").take(5)
            if (editUnlocked) {
                if (s.isPersian) "الان باز است: $label ($start–$end)"
                else "Open now: $label ($start–$end)"
            } else if (s.isPersian) {
                "در زنگ $label ($start–$end) می‌توانید ثبت کنید."
            } else {
                "You can mark during $label ($start–$end)."
            }
        } else if (s.isPersian) {
            "امروز این کلاس را دارید. ساعت زنگ تنظیم نشده."
        } else {
            "You teach this class today. Period times are not set."
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = if (s.isPersian) "حضور و غیاب" else "Attendance",
            style = MaterialTheme.typography.titleLarge
        )
        // Only non-teacher roles can pick a date, so teachers stay on whatever date the view model
        // holds.
        if (!isStaff) {
            drawSectionHeader(
                selectedDate = vm.attendanceDate,
                onSelectDate = { vm.setAttendanceDay(it) },
                todayLabel = if (s.isPersian) "امروز" else "Today",
                s = s
            )
            // The shortcut back to today appears only when another date is selected.
            if (!isToday) {
                OutlinedButton(onClick = { vm.setAttendanceDay(today) }) {
                    Text(if (s.isPersian) "امروز" else "Today")
                }
            }
        }
        when {
            // Past days show the read-only notice instead of the period hint. Future days show
            // neither, because classSlot is null whenever the date is not today.
            isPast -> Text(
                if (s.isPersian) {
                    "این روز فقط مشاهده است. حضور و غیاب فقط برای امروز ثبت می‌شود."
                } else {
                    "This day is read-only. You can mark attendance only for today."
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            classSlot != null -> Text(classSlot, color = MaterialTheme.colorScheme.onSurfaceVariant)
            else -> Unit
        }
        if (vm.attendanceClasses.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A chip is selected by id equality with the view model's current class, so at
                // most one shows as selected.
                vm.attendanceClasses.forEach { schoolClass ->
                    FilterChip(
                        selected = schoolClass.id == vm.attendanceClassId,
                        onClick = { vm.selectAttendanceClass(schoolClass.id, null) },
                        label = { Text(schoolClass.name) }
                    )
                }
            }
        } else {
            // With no classes, teachers see the no-session text and other roles see the localized
            // no-classes string; the student list below is hidden too.
            drawDashedEmptyCard(
                message = if (isStaff) {
                    if (s.isPersian) "الان زنگی برای شما در جریان نیست." else "You have no class in session right now."
                } else {
                    s.noClasses
                },
                icon = { Icon(Icons.Outlined.Info, contentDescription = null) }
            )
        }
        // Slot chips are offered only to non-teacher roles. A teacher's slot id comes from the
        // view model, and canMark depends on it.
        if (!isStaff && vm.lessonSlots.value.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                vm.lessonSlots.value.forEach { slot ->
                    FilterChip(
                        selected = slot.id == vm.attendanceSlotId,
                        onClick = { vm.selectSlot(slot.id) },
                        label = { Text(slot.label) }
                    )
                }
            }
        }
        if (canMark) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Overwrites only the statuses of the loaded rows in local state; nothing reaches
                // the view model until Save is pressed.
                OutlinedButton(
                    onClick = { rows.forEach { statuses[it.student_id] = "present" } }
                ) {
                    Text(if (s.isPersian) "همه حاضر" else "All present")
                }
                // Passes the live state maps, so the save sees every chip change made since the
                // last reset. It is disabled while the roster is empty.
                Button(
                    onClick = { vm.saveAttendance(statuses, notes) },
                    modifier = Modifier.weight(1f),
                    enabled = rows.isNotEmpty()
                ) {
                    Text(if (s.isPersian) "ثبت حضور" else "Save")
                }
            }
        }
        // weight(1f) gives the student list the column height left after the header, hints and
        // buttons.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            if (vm.attendanceClasses.isNotEmpty()) {
                drawRetryableState(
                    state = vm.attendance as FeedState<DailyAttendanceMark>,
                    s = s,
                    onRetry = { vm.loadAttendance() },
                    emptyText = if (s.isPersian) "هنوز دانش‌آموزی در این کلاس نیست." else "No students in this class yet.",
                    loading = { CircularProgressIndicator() }
                ) { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = row.name, modifier = Modifier.weight(1f))
                        // A status value outside the four codes leaves every chip in the row
                        // unselected. The canMark check inside onClick repeats the enabled flag
                        // for each chip.
                        FilterChip(
                            selected = statuses[row.student_id] == "present",
                            onClick = {
                                if (canMark) {
                                    statuses[row.student_id] = "present"
                                }
                            },
                            enabled = canMark,
                            label = { Text(if (s.isPersian) "حاضر" else "Present") }
                        )
                        FilterChip(
                            selected = statuses[row.student_id] == "absent",
                            onClick = {
                                if (canMark) {
                                    statuses[row.student_id] = "absent"
                                }
                            },
                            enabled = canMark,
                            label = { Text(if (s.isPersian) "غایب" else "Absent") }
                        )
                        FilterChip(
                            selected = statuses[row.student_id] == "late",
                            onClick = {
                                if (canMark) {
                                    statuses[row.student_id] = "late"
                                }
                            },
                            enabled = canMark,
                            label = { Text(if (s.isPersian) "تأخیر" else "Late") }
                        )
                        FilterChip(
                            selected = statuses[row.student_id] == "excused",
                            onClick = {
                                if (canMark) {
                                    statuses[row.student_id] = "excused"
                                }
                            },
                            enabled = canMark,
                            label = { Text(if (s.isPersian) "موجه" else "Excused") }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Unknown codes fall back to the Present label, matching the "present" default given to rows with
 * no status.
 */
fun statusLabel(status: String, s: LocaleStrings): String = when (status) {
    "present" -> if (s.isPersian) "حاضر" else "Present"
    "absent" -> if (s.isPersian) "غایب" else "Absent"
    "late" -> if (s.isPersian) "تأخیر" else "Late"
    "excused" -> if (s.isPersian) "موجه" else "Excused"
    else -> if (s.isPersian) "حاضر" else "Present"
}
