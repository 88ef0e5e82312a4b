/*
 * Renders one of two Compose screens from one class: an academic-year page, whose selected tab
 * shows either year cards or a settings view, or a calendar page with a month grid, a Today
 * button, the selected day's events and upcoming events. Each public constructor fixes the kind
 * and puts its arguments into shared untyped fields. invoke() casts those fields back to the types
 * that kind needs. The calendar kind reads and writes the state holders it was given, so any
 * change it makes to the month offset or selected date reaches the grid on the next recomposition.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.ZCard as drawClickableBox
import app.ui.drawSectionHeader
import ltd.adamcodes.zclass.data.AcademicYear

/**
 * kind 0: academic years page with tabs; kind 1: school calendar page.
 * Some fields hold different values depending on the kind.
 */
class AcademicCalendarContent private constructor(
    private val kind: Int,
    private val strings: LocaleStrings,
    private val showNewYear: Boolean,
    private val viewModel: MainViewModel,
    private val showAddButton: Boolean,
    private val tabIndex: MutableState<*>,
    private val message: MutableState<String?>,
    private val newYearDialog: MutableState<Boolean>,
    private val years: Any?,
    private val events: Any?,
    private val dayEvents: Any?,
    private val monthDays: Any?,
    private val monthOffset: MutableState<*>,
) {

    /**
     * Builds kind 0. The scope argument is stored in the events field. years must hold a
     * MutableState of List<AcademicYear>, because invoke() casts it to that type before reading
     * it.
     */
    constructor(
        strings: LocaleStrings,
        showNewYear: Boolean,
        viewModel: MainViewModel,
        showAddButton: Boolean,
        tabIndex: MutableState<*>,
        message: MutableState<String?>,
        newYearDialog: MutableState<Boolean>,
        years: MutableState<*>,
        scope: Any,
        dayEvents: MutableState<*>,
        monthDays: MutableState<*>,
        monthOffset: MutableState<*>,
    ) : this(
        0, strings, showNewYear, viewModel, showAddButton, tabIndex, message, newYearDialog,
        years, scope, dayEvents, monthDays, monthOffset,
    )

    /**
     * Builds kind 1. today is stored in the years field. message then serves as the selected date,
     * and tabIndex serves as the add-event dialog flag. monthOffset must be a MutableIntState.
     * newYearDialog is cast to MutableState<Boolean> here and is later passed to
     * SelectedDayEvents.
     */
    constructor(
        showNewYear: Boolean,
        viewModel: MainViewModel,
        showAddButton: Boolean,
        today: String,
        dayEvents: List<*>,
        strings: LocaleStrings,
        tabIndex: MutableState<*>,
        monthDays: List<*>,
        monthOffset: MutableIntState,
        message: MutableState<String?>,
        newYearDialog: MutableState<*>,
        events: List<*>,
    ) : this(
        1, strings, showNewYear, viewModel, showAddButton, tabIndex, message, newYearDialog as MutableState<Boolean>,
        today, events, dayEvents, monthDays, monthOffset,
    )

    /**
     * Draws the screen for the kind. Kind 0 takes the first branch and every other kind value
     * takes the calendar branch.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Padding is applied twice, so the bottom gets 16 + 96 = 112 dp while the other
                // sides get 16 dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                        .padding(bottom = 96.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The tabs and the branch below read the same tabIndex, so choosing a tab
                    // switches what this column draws.
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        academicYearTabs(tabIndex, strings)
                    }
                    // A non-null message appears as an error line above the content of both tabs.
                    val messageText = message.value
                    if (messageText != null) {
                        Text(text = messageText, color = MaterialTheme.colorScheme.error)
                    }
                    // Reading entries.value subscribes this composable to the year list, so adding
                    // or removing a year redraws the cards.
                    @Suppress("UNCHECKED_CAST")
                    val entries = years as MutableState<List<AcademicYear>>
                    // tabIndex is read as any Number and converted to Int. Tab 0 lists the years,
                    // and every other index shows AcademicYearSettings.
                    if ((tabIndex.value as Number).toInt() == 0) {
                        // The header's click only sets newYearDialog to true. Nothing here draws a
                        // dialog.
                        if (showNewYear) {
                            val newYearLabel = if (strings.isPersian()) "سال تحصیلی جدید" else "New academic year"
                            drawSectionHeader(
                                title = newYearLabel,
                                onClick = { newYearDialog.value = true },
                            )
                        }
                        // With no years, only this text appears and the loop below draws nothing.
                        if (entries.value.isEmpty()) {
                            Text(
                                text = if (strings.isPersian()) "هنوز سال تحصیلی تعریف نشده." else "No academic years yet.",
                            )
                        }
                        // Every card receives the same entries, monthOffset and message holders,
                        // so all cards work on one shared page state.
                        for (entry in entries.value) {
                            drawClickableBox {
                                AcademicYearCard(
                                    entry, strings, showNewYear, viewModel, events, dayEvents, monthDays,
                                    entries, monthOffset, message,
                                )
                            }
                        }
                    } else {
                        // Settings receives the current list value, not the state holder.
                        AcademicYearSettings(viewModel, strings, entries.value, showAddButton)
                    }
                }
            }
            else -> {
                // In kind 1 the message field holds the selected date as a nullable String.
                val selectedDate = message
                // showNewYear selects the compact layout: 14 dp padding and 12 dp spacing instead
                // of 20 and 16. It also hides the subtitle below.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(if (showNewYear) 14.dp else 20.dp),
                    verticalArrangement = Arrangement.spacedBy(if (showNewYear) 12.dp else 16.dp),
                ) {
                    Column {
                        // The first matching check picks the title: studio, then institute, then
                        // school. Each has a Persian and an English text.
                        val headerLabel = when {
                            strings.isStudio() -> if (strings.isPersian()) "تقویم کلاس" else "Studio calendar"
                            strings.isInstitute() -> if (strings.isPersian()) "تقویم آموزشگاه" else "Institute calendar"
                            else -> if (strings.isPersian()) "تقویم مدرسه" else "School Calendar"
                        }
                        Text(
                            text = headerLabel,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        // The subtitle has only two variants, so a studio gets the school wording.
                        if (!showNewYear) {
                            val subtitle = if (strings.isInstitute()) {
                                if (strings.isPersian()) "تعطیلات رسمی و رویدادها" else "Public holidays and events"
                            } else {
                                if (strings.isPersian()) "تعطیلات رسمی و رویدادهای مدرسه" else "Official holidays and school events"
                            }
                            Text(
                                text = subtitle,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                    // The selected-day card follows the view model's scheduleDate, which is
                    // separate from the selected date the grid writes.
                    val scheduleDate = viewModel.scheduleDate.value
                    if (scheduleDate != null) {
                        drawClickableBox {
                            SelectedDayCard(scheduleDate, viewModel, strings)
                        }
                    }
                    // In kind 1 tabIndex carries the add-event dialog flag, and the button only
                    // sets it to true.
                    if (showAddButton) {
                        @Suppress("UNCHECKED_CAST")
                        val addEventDialog = tabIndex as MutableState<Boolean>
                        Button(
                            onClick = { addEventDialog.value = true },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(if (strings.isPersian()) "افزودن رویداد" else "Add event")
                        }
                    }
                    // The grid and the Today button share this one MutableIntState, so both move
                    // the same month.
                    val offset = monthOffset as MutableIntState
                    drawClickableBox {
                        CalendarMonthGrid(monthDays as List<*>, strings, offset, selectedDate, showNewYear)
                    }
                    // In kind 1, years carries today's date string, as set by the second
                    // constructor.
                    val today = years as String
                    // One click sets the offset to 0 and the selected date to today, and the grid
                    // reads both values.
                    Button(
                        onClick = {
                            offset.intValue = 0
                            selectedDate.value = today
                        },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary,
                        ),
                    ) {
                        Text(if (strings.isPersian()) "امروز" else "Today")
                    }
                    // dayEvents is a plain list fixed at construction, not state. The section
                    // appears only while a date is selected and that list is non-empty.
                    if (selectedDate.value != null) {
                        val selectedEvents = dayEvents as List<*>
                        if (selectedEvents.isNotEmpty()) {
                            drawClickableBox {
                                SelectedDayEvents(strings, selectedEvents, selectedDate, showAddButton, newYearDialog)
                            }
                        }
                    }
                    // Upcoming events are always drawn, even when the list is empty.
                    val upcoming = events as List<*>
                    drawClickableBox {
                        UpcomingEvents(strings, upcoming)
                    }
                }
            }
        }
    }
}
