/*
 * Shows the school's week timetable as a pager with one page per work day, opening on today's
 * page. It loads the school's schedule slots once when the screen is first composed, and shows any
 * load error above the content. The pager state, the class and title fields, the loaded slots and
 * a remembered map are all handed to ScheduleScreenContent, which draws the pages. Whenever
 * viewModel.selectedAttendance holds a plan detail, SchedulePlanDialog is drawn over the screen.
 */
package sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.ui.ZCard
import app.ui2.SchedulePlanCardContent
import app.ui2.ScreenComposable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.drawChildSelector
import app.ui2.ScheduleScreenContent
import java.time.LocalDate
import kotlin.coroutines.cancellation.CancellationException
import ltd.adamcodes.zclass.data.SchedulePlanDetail
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.UserRole

/**
 * The week's timetable on the school's work days, a page a day: the own week of a student or teacher,
 * the chosen child's for a parent, and for staff who manage it the class picked in the editor.
 */
@Composable
fun ClassScheduleScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val days = viewModel.workDays
    // dayOfWeek.value is the ISO number, 1 for Monday to 7 for Sunday, so today's page is found
    // only if workDays holds these numbers.
    val today = LocalDate.now().dayOfWeek.value
    // If today is not a work day, indexOf gives -1 and the pager opens on the first page; with
    // days [6, 7, 1, 2, 3] on a Tuesday it opens on page 3.
    val pagerState = rememberPagerState(days.indexOf(today).coerceAtLeast(0)) { days.size }
    // selectedClass and draftTitle are kept here so they survive recomposition, and
    // ScheduleScreenContent receives the state objects themselves.
    val selectedClass = remember { mutableStateOf("") }
    val draftTitle = remember { mutableStateOf("") }
    val slots = remember { mutableStateOf<List<ScheduleSlot>>(emptyList()) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val editable = viewModel.hasPermission("schedule.manage")
    // Keyed on Unit, so this runs once per entry into the screen and does not rerun if the user or
    // school changes later.
    LaunchedEffect(Unit) {
        // Without a school id nothing loads: slots stay empty and no error is shown.
        val schoolId = viewModel.user?.school_id ?: return@LaunchedEffect
        // Classes load first, and only for users allowed to edit; the slot request starts after
        // that call returns.
        if (editable) viewModel.loadClasses()
        try {
            slots.value = viewModel.onIo { viewModel.apiClient.scheduleSlots(schoolId) }
            // A successful load clears any error from an earlier attempt.
            loadError.value = null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen stops the effect instead of
            // showing the cancellation as a load error.
            throw e
        } catch (e: Exception) {
            loadError.value = viewModel.describeError(e)
        }
    }
    Column(Modifier.fillMaxSize()) {
        // Only parents see the child selector, drawn above the error and the timetable.
        if (viewModel.role == UserRole.parent) drawChildSelector(viewModel, strings, null)
        loadError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The remembered LinkedHashMap keeps the same instance across recompositions; the result
        // of ScheduleScreenContent is invoked at once to draw it.
        ScheduleScreenContent(viewModel, editable, pagerState, days, today, strings, selectedClass, draftTitle,
            rememberCoroutineScope(), slots.value, remember { LinkedHashMap() })()
    }
    viewModel.selectedAttendance.value?.let { SchedulePlanDialog(viewModel, strings, it) }
}

/**
 * The schedule proposal opened from its card (CallbackAction case 10): its rationale, strategy and
 * status over its lessons by day, period and class; back closes it.
 */
@Composable
fun SchedulePlanDialog(viewModel: MainViewModel, strings: LocaleStrings, detail: SchedulePlanDetail) {
    AlertDialog(
        onDismissRequest = viewModel::closeSchedulePlan,
        // The close button: ScreenComposable case 2 (closeSchedulePlan, SlotRenderer's back label).
        confirmButton = { ScreenComposable(viewModel, strings, 2)(currentComposer, 0) },
        title = { Text(detail.plan.title) },
        text = {
            LazyColumn(Modifier.heightIn(max = 560.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A missing rationale shows as blank text, and strategy and status share a second,
                // muted line.
                item { Text(detail.plan.rationale.orEmpty()); Text("${detail.plan.strategy} \u00b7 ${detail.plan.status}", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                // Entries sort by day, then period order, then class name, so two lessons in the
                // same day and period appear in alphabetical order of class.
                items(detail.entries.sortedWith(compareBy({ it.day_of_week }, { it.slot_sort_order }, { it.class_name }))) { entry ->
                    ZCard { SchedulePlanCardContent(strings, entry) }
                }
            }
        },
    )
}
