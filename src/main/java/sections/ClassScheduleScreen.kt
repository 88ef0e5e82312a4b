package sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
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
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.UserRole

/**
 * The week's timetable on the school's work days, a page a day: the own week of a student or teacher,
 * the chosen child's for a parent, and for staff who manage it the class picked in the editor.
 */
@Composable
fun ClassScheduleScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val days = viewModel.workDays
    val today = LocalDate.now().dayOfWeek.value
    val pagerState = rememberPagerState(days.indexOf(today).coerceAtLeast(0)) { days.size }
    val selectedClass = remember { mutableStateOf("") }
    val draftTitle = remember { mutableStateOf("") }
    val slots = remember { mutableStateOf<List<ScheduleSlot>>(emptyList()) }
    val editable = viewModel.hasPermission("schedule.manage")
    LaunchedEffect(Unit) {
        val schoolId = viewModel.user?.school_id ?: return@LaunchedEffect
        if (editable) viewModel.loadClasses()
        runCatching { viewModel.onIo { viewModel.apiClient.scheduleSlots(schoolId) } }.onSuccess { slots.value = it }
    }
    Column(Modifier.fillMaxSize()) {
        if (viewModel.role == UserRole.parent) drawChildSelector(viewModel, strings, null)
        ScheduleScreenContent(viewModel, editable, pagerState, days, today, strings, selectedClass, draftTitle,
            rememberCoroutineScope(), slots.value, remember { LinkedHashMap() })()
    }
}
