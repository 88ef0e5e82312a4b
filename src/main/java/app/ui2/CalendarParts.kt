/*
 * Draws the academic-years page and the month calendar from plain data plus shared MutableState
 * holders that the caller passes in: tab index, month offset, selected date and selected event.
 * Taps only write to those holders, so any reaction to a change happens wherever they are read.
 * Each label is picked as Persian or English from strings.isPersian.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.formatDate
import java.time.LocalDate
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.CalendarEvent

/** The academic years page's two tabs: the years and their settings. */
fun LazyListScope.academicYearTabs(tabIndex: MutableState<*>, strings: LocaleStrings) {
    val labels = if (strings.isPersian) listOf("سال‌ها", "تنظیمات") else listOf("Years", "Settings")
    // A chip is selected when the tab value, read as a Number, equals its index, and a tap writes
    // that index back, so 0 is Years and 1 is Settings.
    items(labels.size) { index ->
        @Suppress("UNCHECKED_CAST")
        FilterChip((tabIndex.value as Number).toInt() == index, { (tabIndex as MutableState<Int>).value = index }, { Text(labels[index]) })
    }
}

/** One academic year: its label, its dates and whether it is the current one. */
@Composable
fun AcademicYearCard(year: AcademicYear, strings: LocaleStrings, vararg state: Any?) {
    Text(year.label, fontWeight = FontWeight.Bold)
    Text(formatDate(year.starts_on, strings.isPersian) + " – " + formatDate(year.ends_on, strings.isPersian))
    if (year.is_current) Text(if (strings.isPersian) "سال جاری" else "Current year", color = MaterialTheme.colorScheme.primary)
}

/** The settings tab: the current year of the listed ones. */
@Composable
fun AcademicYearSettings(viewModel: MainViewModel, strings: LocaleStrings, years: List<AcademicYear>, canEdit: Boolean) {
    // The first year flagged current is shown. If none is flagged, a dash is shown instead.
    val current = years.firstOrNull { it.is_current }
    Text((if (strings.isPersian) "سال جاری: " else "Current year: ") + (current?.label ?: "—"))
}

/** The view model's schedule date. */
@Composable
fun SelectedDayCard(date: String, viewModel: MainViewModel, strings: LocaleStrings) {
    Text(formatDate(date, strings.isPersian), fontWeight = FontWeight.Bold)
}

/** The month's title with the previous and next month, the weekday names and the day cells; a day with events selects its date. */
@Composable
fun CalendarMonthGrid(monthDays: List<*>, strings: LocaleStrings, offset: MutableIntState, selectedDate: MutableState<String?>, compact: Boolean) {
    // Only DayCellData entries are drawn. The title comes from the first cell inside the month,
    // because leading cells can belong to the month before. With no such cell, nothing at all is
    // drawn.
    val days = monthDays.filterIsInstance<DayCellData>()
    val first = days.firstOrNull { it.inMonth } ?: return
    // The cell's ISO date key is taken at the start of day in tehranZone and loaded into the
    // calendar that createCalendar picks for the locale.
    val month = createCalendar(strings.isPersian).apply { timeInMillis = LocalDate.parse(first.key).atStartOfDay(tehranZone).toInstant().toEpochMilli() }
    val title = if (strings.isPersian) {
        // The month name is looked up in persianMonthNames by the calendar's MONTH field, and the
        // year is written in local digits.
        persianMonthNames[month.get(android.icu.util.Calendar.MONTH)] + " " + toLocalDigits(month.get(android.icu.util.Calendar.YEAR), true)
    } else {
        LocalDate.parse(first.key).month.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US) + " " + month.get(android.icu.util.Calendar.YEAR)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // These buttons only move offset by one month. The month shown changes only when a new
        // monthDays list arrives.
        TextButton({ offset.intValue -= 1 }) { Text(if (strings.isPersian) "ماه قبل" else "Previous") }
        Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        TextButton({ offset.intValue += 1 }) { Text(if (strings.isPersian) "ماه بعد" else "Next") }
    }
    // The Persian header starts on Saturday and the English one on Monday, so the cells must come
    // in the matching order.
    val weekdays = if (strings.isPersian) listOf("ش", "ی", "د", "س", "چ", "پ", "ج") else listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
    Row { for (name in weekdays) Text(name, Modifier.weight(1f), textAlign = TextAlign.Center) }
    // Cells are cut into rows of seven, so a partial last week gives a shorter row.
    for (week in days.chunked(7)) {
        Row {
            for (day in week) Box(Modifier.weight(1f)) {
                // A cell is highlighted when its key equals selectedDate, and its tap callback
                // stores that key.
                DayCell(day, day.key == selectedDate.value, strings, compact) { selectedDate.value = day.key }
            }
        }
    }
}

/** The selected day's events; a deletable one opens the delete dialog through [selectedEvent]. */
@Composable
fun SelectedDayEvents(strings: LocaleStrings, events: List<*>, selectedDate: MutableState<String?>, canDelete: Boolean, selectedEvent: MutableState<*>) {
    Column {
        // With no date selected, an empty string is formatted.
        Text(formatDate(selectedDate.value.orEmpty(), strings.isPersian), fontWeight = FontWeight.Bold)
        for (event in events.filterIsInstance<CalendarEvent>()) {
            // Tapping an event stores it in selectedEvent. canDelete is passed to EventItem with
            // it.
            @Suppress("UNCHECKED_CAST")
            EventItem(event, strings, canDelete) { (selectedEvent as MutableState<CalendarEvent?>).value = event }
        }
    }
}
