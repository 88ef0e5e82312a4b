package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.ZCard
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.WeeklyLesson

/** A day's page of the timetable: one card per period with its lessons (subject, class, teacher). */
class SlotListContent(
    val editable: Boolean,
    val slots: List<ScheduleSlot>,
    val lessons: List<WeeklyLesson>,
    val colors: LinkedHashMap<*, *>,
    val day: Int,
    val viewModel: MainViewModel,
    val classIdState: MutableState<String>,
    val titleState: MutableState<String>,
    val strings: LocaleStrings,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (slots.isEmpty()) scope.item { Text(strings.emptyLabelMessage()) }
        scope.items(slots, key = { it.id }) { slot ->
            // In the editor a tap places the typed lesson for the picked class in this period.
            ZCard(onClick = if (editable) SaveSlotAction(viewModel, day, slot, classIdState, titleState) else null) {
                Text(listOf(slot.label, slot.sessionClock).filter { it.isNotBlank() }.joinToString(" \u00b7 "), style = MaterialTheme.typography.labelLarge)
                val inSlot = lessons.filter { it.slot_id == slot.id }
                if (inSlot.isEmpty()) Text("\u2014", color = MaterialTheme.colorScheme.onSurfaceVariant)
                for (lesson in inSlot) {
                    Text(lesson.lesson_label.ifBlank { lesson.subject.orEmpty() }, style = MaterialTheme.typography.titleMedium)
                    Text(listOf(lesson.class_name, lesson.teacherName).filter { it.isNotBlank() }.joinToString(" \u00b7 "), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // In the editor a lesson can be deleted (CallbackAction case 12: sessionReloader, then the week reloads).
                    if (editable) TextButton({ CallbackAction(viewModel, 12, lesson)() }) { Text(strings.deleteLabel) }
                }
            }
        }
    }
}
