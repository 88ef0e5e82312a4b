/*
 * Date and date-time picking for a Gregorian or Jalali (Persian) calendar, chosen by
 * LocaleStrings.isPersian. DateField and DateTimeField turn a stored ISO-style string into display
 * text and hand it to PickerField. PickerField opens DateTimePicker, which converts the stored
 * Gregorian date into the shown calendar, keeps the month being browsed apart from the selected
 * day, and converts the selection back to Gregorian on OK. The month grid, the month header, the
 * weekday header and the time wheels all work in the calendar being shown. The file also holds the
 * calendar arithmetic, Persian digit output, formatting helpers, and a converter from local
 * "yyyy-MM-ddTHH:mm" text to an instant string.
 */
package app.ui

import android.graphics.Paint
import android.widget.EditText
import android.widget.NumberPicker
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.localization.LocaleStrings
import app.theme.AppColorPalette
import app.theme.AppColorPalette as TextPalette
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Locale

// ── Palette helpers ──────────────────────────────────────────────────────────
private val AccentColor  = AppColorPalette.accent
private val SurfaceColor = AppColorPalette.surface
private val ShadowColor  = AppColorPalette.shadow
/** [AccentColor] as a raw colour: the tint of NavigationIcons' arrows, which Java draws through app.material's Icon. */
@JvmField val iconTint: Long = AccentColor.value.toLong()

// ── Calendar data helpers ────────────────────────────────────────────────────
internal val persianMonthNames = arrayOf(
    "فروردین","اردیبهشت","خرداد","تیر","مرداد","شهریور",
    "مهر","آبان","آذر","دی","بهمن","اسفند"
)

/**
 * Indexed as month - 1 with a Gregorian month, the same way as persianMonthNames.
 */
private val englishMonthNames = arrayOf(
    "January","February","March","April","May","June",
    "July","August","September","October","November","December"
)

// Persian week starts on Saturday, English week on Sunday
private val persianWeekdayLetters = arrayOf("ش","ی","د","س","چ","پ","ج")
private val englishWeekdayNames   = arrayOf("Sun","Mon","Tue","Wed","Thu","Fri","Sat")

@Composable
internal fun DateTimePicker(
    title: String,
    strings: LocaleStrings,
    showTime: Boolean,
    initialDate: String?,
    initialTime: String?,
    onDismiss: () -> Unit,
    onAccept: (String) -> Unit
) {
    val isPersian = strings.isPersian

    // today is kept in the calendar being shown, so DatePickerGrid can compare it directly with
    // grid cells.
    val todayEng = LocalDate.now()
    val today = if (isPersian) {
        val p = gregorianToPersian(todayEng.year, todayEng.monthValue, todayEng.dayOfMonth)
        Triple(p[0], p[1], p[2])
    } else Triple(todayEng.year, todayEng.monthValue, todayEng.dayOfMonth)

    val initial = if (initialDate != null) {
        // Only the first ten characters are parsed, so "2024-03-05T09:07" still gives a date;
        // unparseable text falls back to the current day instead of failing.
        val date = runCatching { LocalDate.parse(initialDate.take(10)) }.getOrNull() ?: LocalDate.now()
        if (isPersian) {
            val p = gregorianToPersian(date.year, date.monthValue, date.dayOfMonth)
            Triple(p[0], p[1], p[2])
        } else Triple(date.year, date.monthValue, date.dayOfMonth)
    } else today

    // shownYear/shownMonth track the month being browsed, and sel* track the chosen day, so paging
    // months does not move the selection. The remember blocks have no keys, but PickerField drops
    // this dialog from composition when it closes, so each opening starts again from initialDate.
    var shownYear  by remember { mutableIntStateOf(initial.first) }
    var shownMonth by remember { mutableIntStateOf(initial.second) }
    var selYear    by remember { mutableIntStateOf(initial.first) }
    var selMonth   by remember { mutableIntStateOf(initial.second) }
    var selDay     by remember { mutableIntStateOf(initial.third) }

    val now = LocalTime.now()
    // initialTime is read as "HH:mm": "09:45" gives 9 from take(2) and 45 from takeLast(2); null
    // or non-numeric parts fall back to the current clock.
    var selHour   by remember {
        mutableIntStateOf(initialTime?.take(2)?.toIntOrNull() ?: now.hour)
    }
    var selMinute by remember {
        mutableIntStateOf(initialTime?.takeLast(2)?.toIntOrNull() ?: now.minute)
    }

    // Right-to-left direction for Persian mirrors the rows inside the dialog, and TimePicker
    // relies on this when it orders its wheels.
    val dir = if (isPersian) LayoutDirection.Rtl else LayoutDirection.Ltr

    CompositionLocalProvider(LocalLayoutDirection provides dir) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    MonthNavigator(
                        isPersian  = isPersian,
                        year       = shownYear,
                        month      = shownMonth,
                        onPrevious = {
                            if (shownMonth == 1) { shownMonth = 12; shownYear -= 1 } else shownMonth -= 1
                        },
                        onNext     = {
                            if (shownMonth == 12) { shownMonth = 1; shownYear += 1 } else shownMonth += 1
                        }
                    )
                    WeekdayHeader(isPersian)
                    DatePickerGrid(
                        isPersian = isPersian,
                        year      = shownYear,
                        month     = shownMonth,
                        selected  = Triple(selYear, selMonth, selDay),
                        today     = today,
                        onDaySelected = { day ->
                            selYear = shownYear
                            selMonth = shownMonth
                            selDay = day
                        }
                    )
                    if (showTime) {
                        TimePicker(selHour, selMinute, isPersian) { hour, minute ->
                            selHour = hour
                            selMinute = minute
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    val date = if (isPersian) {
                        // The selection is held in the shown calendar and is converted back to
                        // Gregorian here, because the callers store Gregorian ISO dates.
                        val g = persianToGregorian(selYear, selMonth, selDay)
                        LocalDate.of(g[0], g[1], g[2])
                    } else {
                        LocalDate.of(selYear, selMonth, selDay)
                    }
                    onAccept(
                        if (showTime) String.format(Locale.US, "%sT%02d:%02d", date, selHour, selMinute)
                        else date.toString()
                    )
                }) { Text(if (isPersian) "تأیید" else "OK") }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(if (isPersian) "لغو" else "Cancel") }
            }
        )
    }
}

@Composable
internal fun PickerField(
    text: String,
    hasValue: Boolean,
    title: String,
    strings: LocaleStrings,
    modifier: Modifier,
    showTime: Boolean,
    initialDate: String?,
    initialTime: String?,
    onChange: (String) -> Unit
) {
    // The dialog is shown only while this flag is true; accept and dismiss both clear it.
    var showDialog by remember { mutableStateOf(false) }
    val borderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.7f)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .border(1.dp, borderColor, RoundedCornerShape(14.dp))
            .clickable { showDialog = true }
            .padding(horizontal = 14.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.DateRange,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // hasValue switches between the accent colour with medium weight for a real value and the
        // secondary placeholder style for the label.
        Text(
            text       = text,
            modifier   = Modifier.weight(1f),
            color      = if (hasValue) AccentColor else TextPalette.secondary,
            fontWeight = if (hasValue) FontWeight.Medium else FontWeight.Normal,
            style      = MaterialTheme.typography.bodyMedium
        )
    }

    if (showDialog) {
        DateTimePicker(
            title       = title,
            strings     = strings,
            showTime    = showTime,
            initialDate = initialDate,
            initialTime = initialTime,
            onDismiss   = { showDialog = false },
            onAccept    = {
                onChange(it)
                showDialog = false
            }
        )
    }
}

@Composable
internal fun DatePickerGrid(
    isPersian: Boolean,
    year: Int,
    month: Int,
    selected: Triple<Int, Int, Int>,
    today: Triple<Int, Int, Int>,
    onDaySelected: (Int) -> Unit
) {
    // Persian month lengths: months 1–6 have 31 days, months 7–11 have 30, and month 12 has 29 or
    // 30. For example, in a year without a 30th day of month 12, that day converts to a Gregorian
    // date whose round trip lands on (year + 1, 1, 1), so the count is 29.
    val daysInMonth = if (!isPersian) {
        LocalDate.of(year, month, 1).lengthOfMonth()
    } else if (month <= 6) {
        31
    } else if (month > 11) {
        // Esfand has 30 days only in leap years: day 30 must survive a round trip
        val g = persianToGregorian(year, 12, 30)
        val back = gregorianToPersian(g[0], g[1], g[2])
        if (back[0] != year || back[1] != 12 || back[2] != 30) 29 else 30
    } else {
        30
    }

    // The weekday of day 1 always comes from java.time, so the Jalali first day is converted to
    // Gregorian first.
    val firstDay = if (isPersian) {
        val g = persianToGregorian(year, month, 1)
        LocalDate.of(g[0], g[1], g[2])
    } else {
        LocalDate.of(year, month, 1)
    }
    val dayOfWeek = firstDay.dayOfWeek.value
    // Blank cells before day 1 (ISO Monday=1 shifted to a Saturday or Sunday week start)
    val offset = (if (isPersian) dayOfWeek + 1 else dayOfWeek) % 7
    // Rounds up to whole weeks: with offset 3 and 31 days, (3 + 31 + 6) / 7 = 5 rows.
    val totalRows = (offset + daysInMonth + 6) / 7

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (row in 0 until totalRows) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                for (col in 0 until 7) {
                    // Maps a cell to a day of the month: with offset 3, row 0 col 0 gives -2 (a
                    // blank spacer) and col 3 gives day 1.
                    val dayNum = row * 7 + col - offset + 1
                    if (dayNum in 1..daysInMonth) {
                        val isSelected = selected.first == year &&
                                selected.second == month &&
                                selected.third == dayNum
                        val isToday = today.first == year &&
                                today.second == month &&
                                today.third == dayNum
                        val background = if (isSelected) MaterialTheme.colorScheme.primary else SurfaceColor
                        val textColor = if (isSelected) Color.White else AccentColor

                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clip(CircleShape)
                                .background(background)
                                .then(
                                    if (isToday && !isSelected) Modifier.border(1.5.dp, ShadowColor, CircleShape)
                                    else Modifier
                                )
                                .clickable { onDaySelected(dayNum) },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text       = if (isPersian) persianNumber(dayNum) else dayNum.toString(),
                                color      = textColor,
                                fontSize   = 14.sp,
                                fontWeight = if (!isSelected && !isToday) FontWeight.Normal else FontWeight.Bold
                            )
                        }
                    } else {
                        // Blank cells take the same weight and square shape as day cells, so
                        // columns stay lined up with WeekdayHeader.
                        Spacer(modifier = Modifier.weight(1f).aspectRatio(1f))
                    }
                }
            }
        }
    }
}

@Composable
fun MonthNavigator(
    isPersian: Boolean,
    year: Int,
    month: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit
) {
    // month must be in 1..12, because it indexes the name arrays directly; year is printed in
    // Persian digits for the Persian calendar.
    val label = if (isPersian) persianMonthNames[month - 1] + " " + persianNumber(year)
    else englishMonthNames[month - 1] + " " + year

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The buttons sit at the row's start and end, so under the RTL direction set by
        // DateTimePicker the previous button is on the right.
        IconButton(onClick = onPrevious) {
            Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
        }
        Text(
            text       = label,
            modifier   = Modifier.weight(1f),
            color      = AccentColor,
            fontSize   = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign  = TextAlign.Center
        )
        IconButton(onClick = onNext) {
            Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

@Composable
internal fun TimePicker(
    hour: Int,
    minute: Int,
    isPersian: Boolean,
    onTimeChange: (Int, Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceColor)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Under RTL the Row lays children out right to left, so putting minutes first keeps hours
        // on the left and the wheels read as HH : MM on screen.
        if (isPersian) {
            // Each callback passes on the other value unchanged, so one wheel never resets the
            // other.
            NumberField(minute, 0..59, isPersian) { onTimeChange(hour, it) }
            TimeSeparator()
            NumberField(hour, 0..23, isPersian) { onTimeChange(it, minute) }
        } else {
            NumberField(hour, 0..23, isPersian) { onTimeChange(it, minute) }
            TimeSeparator()
            NumberField(minute, 0..59, isPersian) { onTimeChange(hour, it) }
        }
    }
}

@Composable
private fun TimeSeparator() {
    Text(
        text       = ":",
        modifier   = Modifier.padding(horizontal = 10.dp),
        color      = AccentColor,
        fontSize   = 22.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun NumberField(
    value: Int,
    range: IntRange,
    isPersian: Boolean,
    onValueChange: (Int) -> Unit
) {
    // Labels are zero-padded to two characters, e.g. 7 becomes "07", and are rebuilt only when the
    // range or the digit style changes.
    val labels = remember(range, isPersian) {
        range.map { n ->
            val label = n.toString().padStart(2, '0')
            if (isPersian) toPersianDigits(label) else label
        }.toTypedArray()
    }
    AndroidView(
        factory = { ctx ->
            NumberPicker(ctx).apply {
                // NumberPicker works on indexes 0..size-1, and displayedValues show the labels.
                // Values are shifted by range.first both ways: for 0..59 the index equals the
                // value.
                minValue = 0
                maxValue = labels.size - 1
                displayedValues = labels
                this.value = value - range.first
                // The factory runs once, so this listener alone would keep the hour or minute
                // captured at first composition.
                setOnValueChangedListener { _, _, newVal ->
                    onValueChange(range.first + newVal)
                }
                styleNumberPicker(this)
            }
        },
        modifier = Modifier.widthIn(min = 84.dp).height(148.dp),
        update = { picker ->
            val index = value - range.first
            if (picker.value != index) picker.value = index
            picker.setOnValueChangedListener { _, _, newVal ->
                onValueChange(range.first + newVal)
            }
        }
    )
}

@Composable
internal fun WeekdayHeader(isPersian: Boolean) {
    val weekdayNames = if (isPersian) persianWeekdayLetters else englishWeekdayNames
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        for (label in weekdayNames) {
            Text(
                text       = label,
                modifier   = Modifier.weight(1f),
                color      = TextPalette.secondary,
                fontSize   = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign  = TextAlign.Center
            )
        }
    }
}

@Composable
fun DateField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    s: LocaleStrings,
    modifier: Modifier = Modifier
) {
    // Any value of at least ten characters is treated as a date and its first ten characters are
    // formatted; shorter text shows the label as a placeholder, and initialDate stays null.
    val text = if (value.length >= 10) formatDate(value.take(10), s.isPersian) else label
    val hasValue = value.length >= 10
    val date = if (value.length >= 10) value else null
    PickerField(
        text        = text,
        hasValue    = hasValue,
        title       = label,
        strings     = s,
        modifier    = modifier,
        showTime    = false,
        initialDate = date?.take(10),
        initialTime = null,
        onChange    = onChange
    )
}

@Composable
fun DateTimeField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    s: LocaleStrings,
    modifier: Modifier = Modifier
) {
    // Expects "yyyy-MM-ddTHH:mm": for "2024-03-05T09:07", date is "2024-03-05" and time is the
    // slice from 11 to 16, "09:07". Time appears in the text only when both parts are complete.
    val date = value.takeIf { it.length >= 10 }?.take(10) ?: ""
    val time = if (value.length >= 16) value.substring(11, 16) else ""
    val text = if (date.length == 10 && time.length == 5) formatDate(date, s.isPersian) + " · " + time
    else if (date.length == 10) formatDate(date, s.isPersian)
    else label
    PickerField(
        text        = text,
        hasValue    = date.length == 10,
        title       = label,
        strings     = s,
        modifier    = modifier,
        showTime    = true,
        initialDate = if (date.length != 10) null else date,
        initialTime = if (time.length == 5) time else null,
        onChange    = onChange
    )
}

/**
 * Text that is not a parseable ISO date is returned unchanged. The Persian form is day, month
 * name, then year, with numbers in Persian digits.
 */
fun formatDate(s: String, isPersian: Boolean): String {
    val date = runCatching { LocalDate.parse(s.take(10)) }.getOrNull() ?: return s
    if (!isPersian) {
        return date.format(DateFormats.usDateFormatter())
    }
    val p = gregorianToPersian(date.year, date.monthValue, date.dayOfMonth)
    return persianNumber(p[2]) + " " + persianMonthNames[p[1] - 1] + " " + persianNumber(p[0])
}

// Gregorian (year, month, day) to Jalali (year, month, day)
private fun gregorianToPersian(year: Int, month: Int, day: Int): IntArray {
    // Days before each month in a non-leap Gregorian year, indexed by month - 1.
    val daysBeforeMonth = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    // The leap day of the current year is counted only after February, so this year is used as
    // year + 1 once month is past 2.
    var leapYear = if (month > 2) year + 1 else year
    val base = year * 365 + 355666
    // Adds one day per four years and removes one per century; the +399 below then adds back one
    // per 400 years, giving a running day count with Gregorian leap days.
    val partial = (leapYear + 3) / 4 + base - (leapYear + 99) / 100
    leapYear += 399
    var days = leapYear / 400 + partial + day + daysBeforeMonth[month - 1]
    // The day count is split into 33-year blocks of 12053 days, then into 4-year blocks of 1461
    // days.
    var persianYear = days / 12053 * 33 - 1595
    days %= 12053
    persianYear += days / 1461 * 4
    days %= 1461
    // The first year of each 1461-day block holds 366 days, so past day 365 one day is dropped
    // before dividing by 365.
    if (days > 365) {
        days--
        persianYear += days / 365
        days %= 365
    }
    val persianMonth: Int
    var persianDay: Int
    // days is the zero-based day of the Jalali year. It is below 186 for the six 31-day months:
    // 185 gives month 6, day 31, while 186 gives month 7, day 1 through the 30-day branch.
    if (days < 186) {
        persianMonth = days / 31 + 1
        persianDay = days % 31
    } else {
        val rest = days - 186
        persianMonth = rest / 30 + 7
        persianDay = rest % 30
    }
    persianDay++
    return intArrayOf(persianYear, persianMonth, persianDay)
}

// Jalali (year, month, day) to Gregorian (year, month, day)
internal fun persianToGregorian(year: Int, month: Int, day: Int): IntArray {
    val shiftedYear = year + 1595
    // Rebuilds a running day count from the Jalali date, adding eight leap days per 33-year block
    // plus the leap days inside the current block.
    val base = shiftedYear / 33 * 8 + (shiftedYear * 365 - 355668)
    val partial = (shiftedYear % 33 + 3) / 4 + base + day
    // Adds the days before the month, e.g. month 8 adds 30 + 186 = 216.
    var days = partial + if (month < 7) (month - 1) * 31 else (month - 7) * 30 + 186
    // Splits the count into 400-year blocks of 146097 days, then into centuries of 36524 days.
    var gregorianYear = days / 146097 * 400
    days %= 146097
    // Past the first century of a 400-year block, one day is removed before the century split; the
    // increment below restores the alignment for the 4-year split that follows.
    if (days > 36524) {
        days--
        gregorianYear += days / 36524 * 100
        days %= 36524
        if (days >= 365) {
            days++
        }
    }
    gregorianYear += days / 1461 * 4
    days %= 1461
    // As in gregorianToPersian, the first year of each 1461-day block has 366 days, so one day is
    // dropped before dividing by 365.
    if (days > 365) {
        days--
        gregorianYear += days / 365
        days %= 365
    }
    var gregorianDay = days + 1
    // Gregorian leap rule: divisible by 4, except centuries not divisible by 400.
    val isLeap = gregorianYear % 4 == 0 && !(gregorianYear % 100 == 0 && gregorianYear % 400 != 0)
    // Slot 0 holds 0, so the first loop pass only moves to month 1. For example, day of year 45 in
    // a non-leap year gives 45 - 31 = 14 and stops at month 2, which is 14 February.
    val monthDays = intArrayOf(0, 31, if (isLeap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    var gregorianMonth = 0
    while (gregorianMonth < 13) {
        val length = monthDays[gregorianMonth]
        if (gregorianDay <= length) break
        gregorianDay -= length
        gregorianMonth++
    }
    return intArrayOf(gregorianYear, gregorianMonth, gregorianDay)
}

/**
 * Reads "yyyy-MM-ddTHH:mm" as local device time and returns it as an Instant string in UTC. If the
 * length, the date or either number fails to parse, the input comes back unchanged.
 */
fun toInstantString(value: String): String {
    if (value.length >= 16) {
        val date = runCatching { LocalDate.parse(value.take(10)) }.getOrNull()
        if (date != null) {
            val parts = value.substring(11, 16).split(":")
            val hour = parts.getOrNull(0)?.toIntOrNull()
            if (hour != null) {
                val minute = parts.getOrNull(1)?.toIntOrNull()
                if (minute != null) {
                    // ZoneId.systemDefault() makes the result depend on the device zone, so the
                    // same text gives different instants in different zones.
                    return date.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toString()
                }
            }
        }
    }
    return value
}

internal fun styleNumberPicker(picker: NumberPicker) {
    val color = android.graphics.Color.parseColor("#171A2B")
    try {
        // The wheel paint is private; reflection is the only way to recolour it
        val field = NumberPicker::class.java.getDeclaredField("mSelectorWheelPaint")
        field.isAccessible = true
        (field.get(picker) as? Paint)?.color = color
    } catch (e: Exception) {
    }
    for (i in 0 until picker.childCount) {
        (picker.getChildAt(i) as? EditText)?.setTextColor(color)
    }
    // Redraws the picker so the wheel is painted with the new colour.
    picker.invalidate()
}

/**
 * Only applies to Persian text that is not blank. Each yyyy-m-d or yyyy/m/d run is padded to ISO
 * form, e.g. "2024/3/5" becomes "2024-03-05", and is then rendered by formatDate.
 */
fun localizeDates(text: String, isPersian: Boolean): String =
    if (isPersian && !text.isBlank()) {
        Regex("\\b(\\d{4})[/-](\\d{1,2})[/-](\\d{1,2})\\b").replace(text) { match ->
            val (year, month, day) = match.destructured
            formatDate("$year-${month.padStart(2, '0')}-${day.padStart(2, '0')}", true)
        }
    } else text

/**
 * Maps each ASCII digit to the Persian digit at the same index and leaves any other character as
 * it is, so "09" keeps its padding.
 */
fun toPersianDigits(s: String): String =
    s.map { c -> if (c in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[c - '0'] else c }.joinToString("")

/**
 * Works through the decimal text, so a negative number keeps its ASCII minus sign.
 */
fun persianNumber(n: Int): String = toPersianDigits(n.toString())
