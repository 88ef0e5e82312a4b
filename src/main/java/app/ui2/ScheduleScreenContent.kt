/*
 * Draws the schedule screen as one vertical column. The column holds a proposals row (shown only
 * when allowed), a class picker and draft title field (shown only when editable), a class-load
 * error with retry, a day header with arrows, a grid of day chips and a pager filling the
 * remaining height. pagerState is the single source of the current day. The arrows and chips only
 * launch animateScrollToPage on scheduleEditor, and the header re-reads currentPage on
 * recomposition. selectedIdState and draftTitleState are written by the picker and text field and
 * handed to every pager page.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.drawSectionHeader
import app.localization.LocaleStrings
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the schedule screen: schedule proposals, the timetable editor,
 * the day switcher with its chips and the pager with the lessons of each day.
 */
class ScheduleScreenContent(
    @JvmField val viewModel: MainViewModel,
    @JvmField val editable: Boolean,
    @JvmField val pagerState: PagerState,
    @JvmField val dayIndices: List<Int>,
    @JvmField val defaultDay: Int,
    @JvmField val localizer: LocaleStrings,
    @JvmField val selectedIdState: MutableState<String>,
    @JvmField val draftTitleState: MutableState<String>,
    @JvmField val scheduleEditor: CoroutineScope,
    @JvmField val lessons: List<Any?>,
    @JvmField val colors: LinkedHashMap<Any?, Any?>,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.fillMaxSize()) {
            val modifier = Modifier
            val model = viewModel
            // The proposals block is skipped whenever "schedule_ai" is in disabledFeatures.
            // Otherwise it needs either the read or the manage permission.
            val aiDisabled: Boolean = model.disabledFeatures.contains("schedule_ai")
            val strings = localizer
            if (!aiDisabled && (model.hasPermission("schedule.read") || model.hasPermission("schedule.manage"))) {
                val spacing = 8.dp
                Column(modifier.padding(16.dp, spacing)) {
                val title = if (strings.isPersian) {
                    "\u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u0647\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 (\u067e\u06cc\u0634\u200c\u0646\u0645\u0627\u06cc\u0634)"
                } else {
                    "Schedule proposals (preview)"
                }
                Text(title, style = MaterialTheme.typography.titleMedium)
                val feedState = model.scheduleSuggestions
                // The loading text, the error and the cards are checked independently, so all
                // three can appear at once.
                if (feedState.loading) {
                    val progressText =
                        if (strings.isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a\u2026" else "Loading\u2026"
                    Text(progressText)
                }
                val feedError = feedState.error
                if (feedError != null) {
                    Text(feedError, color = MaterialTheme.colorScheme.error)
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                    // A proposal is a plan: its title over its strategy and status; a tap opens it (CallbackAction case 10).
                    items(feedState.items.filterIsInstance<ltd.adamcodes.zclass.data.SchedulePlan>()) { plan ->
                        app.ui.ZCard(onClick = { CallbackAction(model, 10, plan)() }) { Text(plan.title, style = MaterialTheme.typography.titleSmall); Text("${plan.strategy} \u00b7 ${plan.status}") }
                    }
                }
                }
            }
            val isEditable = editable
            val selectedId = selectedIdState
            val draftTitle = draftTitleState
            if (isEditable) {
                Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(strings.timetableTitle, style = MaterialTheme.typography.titleMedium)
                // Only the first eight classes are offered. Tapping one stores its id in
                // selectedId, which marks it selected on the next recomposition and reaches the
                // pager pages.
                for (item in model.classes.items.take(8)) {
                    val classLabel = item.name
                    // A missing grade is shown as an empty label rather than skipped.
                    val gradeLabel = item.grade ?: ""
                    val selected = item.id == selectedId.value
                    drawSectionHeader(classLabel, gradeLabel, null, selected) { selectedId.value = item.id }
                }
                // The draft title lives in draftTitleState, so text typed here survives
                // recomposition and is shared with SlotPageContent.
                OutlinedTextField(draftTitle.value, { draftTitle.value = it }, modifier.fillMaxWidth(), label = { Text(strings.title) })
                val hint = if (strings.isPersian) {
                    "\u06cc\u06a9 \u062e\u0627\u0646\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u062f\u0631\u0633 \u06af\u0630\u0627\u0634\u062a\u0647 \u0634\u0648\u062f."
                } else {
                    "Tap a cell to place the lesson."
                }
                Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // This error row does not depend on editable, and retry reloads the classes through
            // the view model.
            val overviewError = model.classes.error
            if (overviewError != null) {
                Row(modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(overviewError, Modifier.weight(1f), color = MaterialTheme.colorScheme.error)
                    TextButton({ model.loadClasses() }) { Text(strings.retryLabel) }
                }
            }
            val state = pagerState
            val currentPage = state.currentPage
            val days = dayIndices
            val lastDay = days.size - 1
            // currentPage is clamped into the valid index range of days. With five days and
            // currentPage 7, safeIndex is 4. With no days the range is 0..0, getOrNull then
            // returns null and dayIndex falls back to defaultDay.
            val safeIndex = currentPage.coerceIn(0, if (lastDay < 0) 0 else lastDay)
            val dayAtPage = days.getOrNull(safeIndex)
            val today = defaultDay
            val dayIndex = dayAtPage ?: today
            val scope = scheduleEditor
            Row(modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The button is enabled only above page 0, so safeIndex - 1 never goes negative.
            IconButton({ scope.launch { state.animateScrollToPage(safeIndex - 1) } }, enabled = safeIndex > 0) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, null)
            }
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(strings.weekdayName(dayIndex), style = MaterialTheme.typography.titleLarge)
            // "Today" is decided by comparing the day value with defaultDay, not by page position.
            // When the value differs, the swipe hint is shown instead.
            val d = if (dayIndex == today) {
                if (strings.isPersian) "\u0627\u0645\u0631\u0648\u0632" else "Today"
            } else {
                if (strings.isPersian) "\u0631\u0648\u0632 \u0631\u0627 \u0628\u06a9\u0634\u06cc\u062f" else "Swipe for other days"
            }
            Text(d, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            }
            // With an empty days list lastIndex is -1, so this button stays disabled just like the
            // left one.
            IconButton({ scope.launch { state.animateScrollToPage(safeIndex + 1) } }, enabled = safeIndex < days.lastIndex) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
            }
            }
            Column(modifier.fillMaxWidth().padding(12.dp, 6.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Day chips, three per row; the position of a chip is its pager page.
            days.chunked(3).forEachIndexed { rowIndex, row ->
                Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEachIndexed { column, day ->
                    val dayIdx = rowIndex * 3 + column
                    val selected2 = dayIdx == safeIndex
                    FilterChip(selected2, { scope.launch { state.animateScrollToPage(dayIdx) } }, { Text(strings.weekdayName(day)) }, Modifier.weight(1f))
                }
                // Short last rows are padded with empty weighted boxes so their chips keep the
                // width of chips in full rows. Seven days chunk into rows of 3, 3 and 1, so the
                // last row gets two boxes.
                val childBoxWidth = 3 - row.size
                for (fill in 0 until childBoxWidth) {
                    Box(Modifier.weight(1f))
                }
                }
            }
            }
            // Every page draws SlotPageContent with only the ScheduleSlot entries of lessons,
            // passing the page number so it can pick its day from days.
            HorizontalPager(state, Modifier.weight(1f)) { page ->
                SlotPageContent(days, model, lessons.filterIsInstance<ltd.adamcodes.zclass.data.ScheduleSlot>(), isEditable, colors, strings, selectedId, draftTitle)(page)
            }
        }
    }
}
