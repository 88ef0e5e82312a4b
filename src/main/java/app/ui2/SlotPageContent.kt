/*
 * Renders one page of a day-by-day schedule pager. The page index picks a day, and that day's
 * lessons are kept (only for the selected class, if one is set) and sorted. A slot list is taken
 * from the given slots, or built from those lessons when none are given. Both lists feed a
 * SlotListContent that fills a LazyColumn. The selected class's grade decides whether late slots
 * on day 3 are hidden, and the two selection states are read fresh on each composition.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.WeeklyLesson

class SlotPageContent(
    @JvmField val slotIds: List<*>,
    @JvmField val schedule: MainViewModel,
    @JvmField val slots: List<ScheduleSlot>,
    @JvmField val gradeValid: Boolean,
    @JvmField val expandedSlots: LinkedHashMap<*, *>,
    @JvmField val locale: LocaleStrings,
    @JvmField val selectedStudentId: MutableState<String>,
    @JvmField val selectedCourse: MutableState<String>
) {
    @Composable
    operator fun invoke(page: Int) {
        var lowerGrade = true
        // page must be a valid index into slotIds, and that element must be a Number; otherwise
        // this line throws.
        val day = (slotIds[page] as Number).toInt()
        // Staff who picked a class see that class's lessons only.
        val lessons: List<WeeklyLesson> = schedule.lessonsState().items.filterIsInstance<WeeklyLesson>().filter { it.day_of_week == day && selectedStudentId.value.let { id -> id.isEmpty() || it.class_id == id } }
        // Lessons are ordered by slot sort order, then by start time, so two lessons in the same
        // slot show the earlier one first.
        val sortedLessons = lessons.sortedWith(compareBy<WeeklyLesson>({ it.slot_sort_order }, { it.start_time }))

        // If no class's id equals the selected id, grade stays null and the day-3 trim below is
        // turned off.
        val selectedClass: SchoolClass? = schedule.classes.items.firstOrNull {
            it.id == selectedStudentId.value
        }
        val grade = selectedClass?.grade
        if (grade != null && !grade.isBlank()) {
            // Persian digits are read as ASCII digits
            val normalized = grade.map { c ->
                when (c) {
                    '\u06f0' -> '0'
                    '\u06f1' -> '1'
                    '\u06f2' -> '2'
                    '\u06f3' -> '3'
                    '\u06f4' -> '4'
                    '\u06f5' -> '5'
                    '\u06f6' -> '6'
                    '\u06f7' -> '7'
                    '\u06f8' -> '8'
                    '\u06f9' -> '9'
                    else -> c
                }
            }
            val digits = normalized.filter { Character.isDigit(it) }
            // All digits are joined into one number: "۵" gives 5 and "Grade 1-2" gives 12. A digit
            // string too long for an Int gives null, which turns the trim off.
            val gradeNumber = digits.joinToString("").toIntOrNull()
            if (gradeNumber != null) {
                // Only grades 1 to 6 keep lowerGrade true: 5 stays lower, while 0 and 7 or more do
                // not.
                if (1 > gradeNumber || gradeNumber >= 7) {
                    lowerGrade = false
                }
            } else {
                lowerGrade = false
            }
        } else {
            lowerGrade = false
        }

        var slotList = slots
        if (slotList.isEmpty()) {
            // With no slots given, one slot per distinct slot_id is built from the first sorted
            // lesson that uses it, then the slots are ordered by sort_order. With no lessons the
            // list stays empty.
            slotList = sortedLessons
                .distinctBy { it.slot_id }
                .map {
                    ScheduleSlot(it.slot_id, it.slot_label, it.start_time, it.end_time, it.slot_sort_order)
                }
                .sortedBy { it.sort_order }
        }
        // Grades 1 to 6 have no slots from sort order 4 on day 3
        val visibleSlots = slotList.filter { !(lowerGrade && day == 3 && it.sort_order >= 4) }

        val padding = 16f
        // The content builder is rebuilt only when one of these keys changes. The two selection
        // states are not keys; the same holders are handed to every rebuild.
        val content = remember(gradeValid, visibleSlots, expandedSlots, day, schedule, locale, sortedLessons) {
            SlotListContent(
                gradeValid,
                visibleSlots,
                sortedLessons,
                expandedSlots,
                day,
                schedule,
                selectedStudentId,
                selectedCourse,
                locale
            )
        }
        // The list has 16 dp padding at the sides and top, 96 dp at the bottom, and 10 dp between
        // items.
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = padding.dp), contentPadding = PaddingValues(top = padding.dp, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp), content = content)
    }
}
