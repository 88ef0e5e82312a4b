/*
 * Draws one of two things: a weekly timetable with one row per day listing that day's lessons in
 * order, or a compact stat made of an icon, a count and a label. The untyped fields serve both
 * modes and are cast back in invoke according to variant. The list/view-model/strings constructor
 * sets up the timetable (0 plain, 1 inside a ZCard). The colors/icon/count/label constructor
 * always sets variant 2. Variant 1 renders by building a variant-0 instance and calling it inside
 * ZCard.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.ui.ZCard
import app.ui.theme.AccentColors
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.WeeklyLesson


class LessonDayContent {
    val variant: Int
    /**
     * Holds the list of days for variants 0 and 1, or the AccentColors for variant 2. The casts in
     * invoke require the variant to match the constructor that was used.
     */
    val content: Any
    val source: Any
    /**
     * The day number to highlight in the timetable, or the number shown in the stat.
     */
    val selectedDay: Int
    val labels: Any

    /**
     * Stat constructor: always variant 2. It stores count in selectedDay and the label string in
     * labels.
     */
    constructor(colors: AccentColors, icon: ImageVector, count: Int, label: String) {
        this.variant = 2
        this.content = colors
        this.source = icon
        this.selectedDay = count
        this.labels = label
    }

    /**
     * Timetable constructor. Variant defaults to 0, and only 0 and 1 draw the timetable; any other
     * value goes to the stat branch and its casts.
     */
    constructor(list: ArrayList<*>, viewModel: MainViewModel, strings: LocaleStrings, selectedDay: Int, variant: Int = 0) {
        this.variant = variant
        this.content = list
        this.source = viewModel
        this.labels = strings
        this.selectedDay = selectedDay
    }

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                    // Each list entry is a day number (any Number, truncated by toInt). Rows
                    // appear in list order, not sorted by day.
                    for (number in content as ArrayList<*>) {
                        val day = (number as Number).toInt()
                        val destination = ArrayList<WeeklyLesson>()
                        // Scans every lesson in the view model's lessons state once per day,
                        // keeping those whose day_of_week equals this day.
                        for (element in (source as MainViewModel).lessonsState().items) {
                            val lesson = element as WeeklyLesson
                            if (lesson.day_of_week == day) {
                                destination.add(lesson)
                        }
                    }
                        // LessonOrderComparator decides the order of lessons within the day.
                        val sortedWith = destination.sortedWith(LessonOrderComparator())
                        val items = ArrayList<String>()
                        for (element2 in sortedWith) {
                            var label = element2.lesson_label
                            // A blank lesson_label falls back to the subject. A lesson with
                            // neither is left out of the summary.
                            if (label.isBlank()) {
                                label = element2.subject ?: ""
                        }
                            val text: String?
                            if (label.isBlank()) {
                                text = null
                } else {
                                val sessionClock = element2.sessionClock
                                // A non-blank session clock is prefixed with a space. For example,
                                // clock 08:00 and label Math give "08:00 Math".
                                text = if (!sessionClock.isBlank()) "$sessionClock $label" else label
                        }
                            if (text != null) {
                                items.add(text)
                        }
                    }
                        // Lessons are joined with " · ", so two lessons A and B give "A · B". A
                        // day with no usable lessons gives a blank string, which is replaced by a
                        // dash below.
                        var summary = items.joinToString(" · ")
                        // Row layout node: day name followed by that day's lessons
                    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val stringResource = (labels as LocaleStrings).weekdayName(day)
                    // Only the row whose day equals selectedDay is bold and in the primary color.
                    // All other rows use normal weight and onSurface.
                    val weight = if (day == selectedDay) FontWeight.Bold else FontWeight.Normal
                    val textColor = if (day == selectedDay) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    // The fixed 88dp width for the weekday name keeps the lesson summaries lined
                    // up across rows.
                    Text(stringResource, Modifier.width(88.dp), color = textColor, fontWeight = weight)
                        if (summary.isBlank()) {
                            summary = "—"
                    }
                    Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            1 -> {
                ZCard {
                            LessonDayContent(
                                content as ArrayList<*>,
                                source as MainViewModel,
                                labels as LocaleStrings,
                                selectedDay,
                    )()
                }
            }
            else -> {
                    val colors = content as AccentColors
                // The icon has no content description and is tinted with the accent iconColor at
                // 18dp.
                Icon(source as ImageVector, null, Modifier.size(18.dp), tint = colors.iconColor)
                    // The count is shown as plain digits with no formatting, so 3 shows as "3".
                    val countText = selectedDay.toString()
                Text(countText, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                // The label uses the accent labelColor and is cut to a single line.
                Text(labels as String, color = colors.labelColor, maxLines = 1, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
