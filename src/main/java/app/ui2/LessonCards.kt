package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.SchedulePlanEntry
import ltd.adamcodes.zclass.data.WeeklyLesson

/** One lesson of the weekly plan inside a card: its label (else subject, else class), class and teacher, and its time. */
@Composable
fun WeeklyLessonCardContent(lesson: WeeklyLesson, strings: LocaleStrings) {
    Text(lesson.lesson_label.ifBlank { lesson.subject ?: "" }.ifBlank { lesson.class_name }, style = MaterialTheme.typography.titleSmall)
    Text(listOf(lesson.class_name, lesson.teacherName).filter { it.isNotBlank() }.joinToString(" \u00b7 "))
    Text("${strings.weekdayName(lesson.day_of_week)} \u00b7 ${lesson.sessionClock.ifBlank { lesson.slot_label }}", style = MaterialTheme.typography.bodySmall)
}

/** One entry of a proposed schedule plan inside a card: its day and period, class and lesson, and teacher. */
@Composable
fun SchedulePlanCardContent(strings: LocaleStrings, entry: SchedulePlanEntry) {
    Text("${strings.weekdayName(entry.day_of_week)} \u00b7 ${entry.slot_label}", style = MaterialTheme.typography.labelLarge)
    Text("${entry.class_name} \u00b7 ${entry.lesson_label}")
    Text(entry.teacherName, style = MaterialTheme.typography.bodySmall)
}
