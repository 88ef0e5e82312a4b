/*
 * Builds a month calendar screen in Compose. CalendarScreen loads events through the view model
 * and groups them by a Gregorian yyyy-MM-dd key. It lays out a list of DayCellData whose length is
 * a multiple of seven, padded with days from the previous and next months. When strings.isPersian
 * is true, the grid uses the Persian calendar with weeks starting on Saturday; otherwise it uses
 * the Gregorian calendar with weeks starting on Monday. buildDay fills each cell by reusing two
 * calendars that the caller mutates for every cell, and the editor and delete dialogs send changes
 * back to MainViewModel.
 */
package app.ui2

import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.PullRefreshWrapper
import app.ui.localizeDates as localizeDatesInText
import ltd.adamcodes.zclass.data.CalendarEvent
import app.time.AppClock
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * The zone comes from AppClock and sets today's date key, while the calendars below name
 * Asia/Tehran directly, so the two must agree for the today highlight to match a cell.
 */
val tehranZone: ZoneId = AppClock.zone()

/**
 * Returns a new, mutable ICU calendar on every call, so callers can shift it freely. The locale
 * keyword picks the Persian or Gregorian system, which decides month lengths and DAY_OF_MONTH
 * values.
 */
fun createCalendar(persian: Boolean): Calendar {
    val locale = if (persian) ULocale("fa_IR@calendar=persian") else ULocale("en_US@calendar=gregorian")
    return Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), locale)
}

/**
 * Fills one grid cell. Each call overwrites the time of gregorian and hijri with millis, because
 * the caller reuses them across a whole month. index is the cell's position in the grid, and only
 * its column, index % 7, is used.
 */
fun buildDay(
    gregorian: Calendar,
    hijri: Calendar,
    today: String,
    persian: Boolean,
    eventsByDate: Map<String, List<CalendarEvent>>,
    millis: Long,
    day: Int,
    inMonth: Boolean,
    index: Int
): DayCellData {
    gregorian.timeInMillis = millis
    hijri.timeInMillis = millis
    // The key is always a Gregorian yyyy-MM-dd date, whatever calendar the grid uses, so it
    // matches LocalDate.toString() for today and the dateKey grouping of events. For example, year
    // 2024, 0-based MONTH 2 and day 5 give 2024-03-05.
    val key = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), ULocale.US).apply { timeInMillis = millis }.let {
        "%04d-%02d-%02d".format(Locale.US, it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }
    val gDay = gregorian.get(Calendar.DAY_OF_MONTH)
    val hDay = hijri.get(Calendar.DAY_OF_MONTH)
    val isToday = key == today
    // Friday is found by grid column, not by weekday. Persian grids start on Saturday, so Friday
    // is column 6; other grids start on Monday, so it is column 4. This holds only while the
    // leading offset in CalendarScreen uses the same week start.
    val isFriday = if (persian) (index % 7) == 6 else (index % 7) == 4
    // Leading and trailing cells from neighbouring months never carry events, even when their date
    // has some.
    val eventsList = if (inMonth) eventsByDate[key].orEmpty() else emptyList()
    return DayCellData(
        day,
        gDay,
        hDay,
        key,
        isToday,
        inMonth,
        isFriday,
        eventsList
    )
}

/**
 * Twelve names in month order, indexed from 0.
 */
val persianMonthNames = arrayOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
)

/**
 * Replaces each digit with the character at that digit's index in the ten-entry table and leaves
 * other characters, such as a minus sign, unchanged. For example, 27 becomes table entries 2 then
 * 7. Non-Persian mode returns the plain decimal string.
 */
fun toLocalDigits(value: Int, persian: Boolean): String {
    if (!persian) return value.toString()
    val map = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    return value.toString().map { ch ->
        if (ch.isDigit()) map[ch - '0'] else ch
    }.joinToString("")
}

@Composable
fun DayCell(
    day: DayCellData,
    highlighted: Boolean,
    strings: LocaleStrings,
    compact: Boolean,
    onClick: () -> Unit
) {
    val theme = MaterialTheme.colorScheme
    val muted = theme.onSurfaceVariant.copy(alpha = 0.55f)
    // The order of cases matters: out-of-month muting wins over the Friday colour, which wins over
    // the today colour.
    val baseColor = when {
        !day.inMonth -> muted
        day.friday -> theme.error
        day.today -> theme.primary
        else -> theme.onSurface
    }
    // Today and the highlighted day get a tinted, outlined cell
    val highlightModifier = if (!day.today && !highlighted) {
        Modifier
    } else {
        Modifier
            .background(theme.primary.copy(alpha = 0.1f))
            .border(1.5.dp, theme.primary, RoundedCornerShape(10.dp))
    }
    // Clip comes before the highlight so its background is rounded, and before clickable so the
    // ripple is clipped too. The last padding sits inside the tinted area. Because buildDay gives
    // events only to in-month days, the clickable condition in practice means in-month only.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 1.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(highlightModifier)
            .clickable(enabled = day.inMonth || day.events.isNotEmpty(), onClick = onClick)
            .padding(vertical = if (compact) 8.dp else 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val dayText = toLocalDigits(day.day, strings.isPersian)
        val subLeft = toLocalDigits(day.gDay, strings.isPersian)
        val subRight = toLocalDigits(day.hDay, strings.isPersian)
        // In Persian mode the small line shows the Gregorian and Hijri day numbers separated by
        // two spaces. Otherwise it shows only the Gregorian day, which then equals the main
        // number.
        val subText = if (strings.isPersian) "$subLeft  $subRight" else subLeft
        Text(text = dayText, color = baseColor, fontSize = if (compact) 18.sp else 16.sp, fontWeight = FontWeight.Bold)
        Text(
            text = subText,
            color = if (day.inMonth) {
                if (day.friday) theme.error.copy(alpha = 0.75f) else theme.onSurfaceVariant
            } else {
                muted
            },
            fontSize = 9.sp
        )
        // A small dot marks a day with events, in the error colour on Fridays.
        if (day.inMonth && day.events.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(top = 3.dp)
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(if (day.friday) theme.error else theme.primary)
            )
        }
    }
}

@Composable
fun EventItem(
    event: CalendarEvent,
    strings: LocaleStrings,
    canDelete: Boolean,
    onClick: () -> Unit
) {
    val theme = MaterialTheme.colorScheme
    val title = localizeDatesInText(event.displayTitle(strings.isPersian), strings.isPersian)
    val description = event.displayDescription(strings.isPersian)
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                color = if (event.isHoliday()) theme.error else theme.onSurface,
                fontWeight = FontWeight.Bold
            )
            if (event.isHoliday()) {
                // An event counts as official when its flag is set or its type string is
                // official_holiday. Comparing is_official with true makes a null count as not
                // official.
                val holidayLabel = if (event.is_official == true || event.event_type == "official_holiday") {
                    if (strings.isPersian) "تعطیل رسمی" else "Official holiday"
                } else {
                    if (strings.isPersian) "تعطیل" else "Holiday"
                }
                Text(
                    text = holidayLabel,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(theme.error.copy(alpha = 0.12f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = theme.error,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // Null or blank descriptions are dropped, so no empty text line is drawn.
        val descriptionValue = description?.takeIf { it.isNotBlank() }
        if (descriptionValue != null) {
            Text(
                descriptionValue,
                color = theme.onSurfaceVariant,
                fontSize = 12.sp
            )
        }
        // Deletion is offered only for non-official events that carry a school id, and only when
        // the caller passes canDelete.
        if (canDelete && event.is_official != true && event.school_id != null) {
            TextButton(onClick = onClick) {
                Text(strings.deleteEvent)
            }
        }
    }
}

@Composable
fun EventEditorDialog(
    vm: MainViewModel,
    strings: LocaleStrings,
    today: String,
    onDismiss: () -> Unit
) {
    // The fields are remembered once for each time the dialog is shown. The date starts as today's
    // yyyy-MM-dd string and the type starts as event.
    val date = remember { mutableStateOf(today) }
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val type = remember { mutableStateOf("event") }
    val isHoliday = remember { mutableStateOf(false) }
    // Save passes the fields as typed to addCalendarEvent and closes the dialog in the same click.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                vm.addCalendarEvent(date.value, title.value, description.value, type.value, isHoliday.value)
                onDismiss()
            }) {
                Text(strings.saveLabel())
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(strings.cancelLabel)
            }
        },
        title = {
            Text(strings.addEvent)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = date.value,
                    onValueChange = { date.value = it },
                    label = { Text(strings.date) },
                    singleLine = true
                )
                OutlinedTextField(
                    value = title.value,
                    onValueChange = { title.value = it },
                    label = { Text(strings.title) },
                    singleLine = true
                )
                OutlinedTextField(
                    value = description.value,
                    onValueChange = { description.value = it },
                    label = { Text(strings.description) }
                )
                OutlinedTextField(
                    value = type.value,
                    onValueChange = { type.value = it },
                    label = { Text(strings.eventType) },
                    singleLine = true
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Switch(checked = isHoliday.value, onCheckedChange = { isHoliday.value = it })
                    Text(strings.holiday)
                }
            }
        }
    )
}

@Composable
fun CalendarScreen(vm: MainViewModel, strings: LocaleStrings) {
    // The Gregorian yyyy-MM-dd of the current date in tehranZone. It is compared with cell keys
    // and used as the editor's default date.
    val today = LocalDate.now(tehranZone).toString()
    val canManageCalendar = vm.canAct() && vm.hasPermission("calendar.manage")
    // Screens whose smallest width is under 600dp get the compact cell layout.
    val isCompact = LocalConfiguration.current.smallestScreenWidthDp < 600
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // The month shown: the grid follows the current month moved by the grid's month offset.
    val monthOffset = remember { mutableIntStateOf(0) }
    // Runs again whenever the offset changes and moves the current time by that many months in the
    // active calendar system. For a Persian grid, an offset of -1 lands in the previous Persian
    // month, not the previous Gregorian one.
    LaunchedEffect(monthOffset.intValue) { now.longValue = createCalendar(strings.isPersian).apply { timeInMillis = System.currentTimeMillis(); add(Calendar.MONTH, monthOffset.intValue) }.timeInMillis }
    val selectedDate = remember { mutableStateOf<String?>(null) }
    val showEditor = remember { mutableStateOf(false) }
    val selectedEvent = remember { mutableStateOf<CalendarEvent?>(null) }
    // Loads events once, when the screen first enters composition; later loads come from
    // pull-to-refresh.
    LaunchedEffect(Unit) {
        vm.loadCalendar()
    }
    val allEvents = vm.calendar.items.filterIsInstance<CalendarEvent>()
    // Remember keys are compared by equality, so grouping runs again only when the events change,
    // even though filterIsInstance builds a new list on every recomposition.
    val eventsByDate = remember(allEvents) { allEvents.groupBy { it.dateKey } }
    val lang = strings.isPersian
    // The grid is rebuilt when the shown month, the language or the events change.
    val daysOfMonth = remember(now.longValue, lang, allEvents) {
        val monthCalendar = createCalendar(lang)
        monthCalendar.timeInMillis = now.longValue
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1)
        val daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. For Persian, raw % 7 maps Saturday to 0
        // through Friday to 6; otherwise (raw + 5) % 7 maps Monday to 0 through Sunday to 6. For
        // example, a Persian month starting on Tuesday (3) gets 3 leading cells.
        val rawFirstDay = monthCalendar.get(Calendar.DAY_OF_WEEK)
        // Number of leading cells before the first day of the month
        val offset = if (lang) (rawFirstDay % 7) else ((rawFirstDay + 5) % 7)
        val today = LocalDate.now(tehranZone).toString()
        val gregorianCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), ULocale.US)
        // Two scratch calendars shared by every buildDay call below; each call overwrites their
        // time.
        val hijriCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), ULocale("en@calendar=islamic-umalqura"))
        val list = mutableListOf<DayCellData>()
        if (offset > 0) {
            // Setting day 1 before stepping back one month means the shift starts from a day that
            // every month has.
            val prevMonth = createCalendar(lang).apply {
                timeInMillis = now.longValue
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, -1)
            }
            val prevMax = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (i in 0 until offset) {
                // Counts back from the previous month's last day: with prevMax 31 and offset 3,
                // the leading cells are 29, 30 and 31.
                val dayNumber = prevMax - offset + 1 + i
                prevMonth.set(Calendar.DAY_OF_MONTH, dayNumber)
                list.add(
                    buildDay(gregorianCalendar, hijriCalendar, today, lang, eventsByDate, prevMonth.timeInMillis, dayNumber, false, i)
                )
            }
        }
        for (day in 1..daysInMonth) {
            monthCalendar.set(Calendar.DAY_OF_MONTH, day)
            // list.size equals offset plus day minus one, which is the cell's grid position and
            // keeps the Friday column right.
            list.add(buildDay(gregorianCalendar, hijriCalendar, today, lang, eventsByDate, monthCalendar.timeInMillis, day, true, list.size))
        }
        // Fill the last week with days of the next month
        val nextMonth = createCalendar(lang).apply {
            timeInMillis = now.longValue
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, 1)
        }
        var day2 = 1
        // Adds 0 to 6 cells. For example, a 31-day month with 3 leading cells has 34, so one
        // trailing cell brings it to 35.
        while (list.size % 7 != 0) {
            nextMonth.set(Calendar.DAY_OF_MONTH, day2)
            list.add(
                buildDay(gregorianCalendar, hijriCalendar, today, lang, eventsByDate, nextMonth.timeInMillis, day2, false, list.size)
            )
            day2 += 1
        }
        list
    }
    // Only events whose key falls on an in-month cell are listed, ordered by date key and then by
    // id.
    val monthKeys = daysOfMonth.filter { it.inMonth }.map { it.key }.toSet()
    val monthEvents = allEvents.filter { it.dateKey in monthKeys }.sortedWith(compareBy<CalendarEvent> { it.dateKey }.thenBy { it.id })
    // Selected events come from the full grouping, so events are returned for any selected date
    // key that has them.
    val selectedEvents = selectedDate.value?.let { eventsByDate[it] }.orEmpty()
    // The refresh indicator shows only while loading with events already present, so the first
    // load into an empty list does not show it.
    val showPullRefresh = vm.calendar.loading && allEvents.isNotEmpty()
    // AcademicCalendarContent receives the mutable holders for the month offset, selection and
    // editor, and its returned value is invoked at once inside content.
    PullRefreshWrapper(
        isRefreshing = showPullRefresh,
        onRefresh = vm::loadCalendar,
        content = {
            AcademicCalendarContent(isCompact, vm, canManageCalendar, today, selectedEvents, strings, showEditor, daysOfMonth, monthOffset, selectedDate, selectedEvent, monthEvents)()
        }
    )
    // The editor clears this flag through onDismiss on both save and cancel.
    if (showEditor.value) {
        EventEditorDialog(
            vm = vm,
            strings = strings,
            today = today,
            onDismiss = { showEditor.value = false }
        )
    }
    // Reading the event into a local keeps the non-null check valid inside the dialog lambdas and
    // fixes the event the dialog was opened with.
    val event = selectedEvent.value
    if (event != null) {
        // Confirming deletes the event with a flag for whether it has a school id, then clears the
        // selection, which closes the dialog.
        AlertDialog(
            onDismissRequest = { selectedEvent.value = null },
            confirmButton = {
                TextButton(onClick = {
                    vm.deleteCalendarEvent(event, event.school_id != null)
                    selectedEvent.value = null
                }) {
                    Text(strings.deleteEvent)
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedEvent.value = null }) {
                    Text(strings.cancelLabel)
                }
            },
            title = {
                Text(strings.deleteEvent)
            },
            text = {
                Text(event.displayTitle(strings.isPersian))
            }
        )
    }
}
