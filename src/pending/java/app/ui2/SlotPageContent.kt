package app.ui2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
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
    @JvmField val selectedStudentId: a0.W_2,
    @JvmField val selectedCourse: a0.W_2
) : Function4<Any, Any, Any, Any, Unit> {
    override fun invoke(scopeArg: Any, pageArg: Any, composerArg: Any, changedArg: Any) {
        var lowerGrade = true
        scopeArg as PagerScope
        val page = (pageArg as Number).toInt()
        val composer = composerArg as Composer
        (changedArg as Number).toInt()
        // The page index selects the day from slotIds; an index past its end throws.
        val day = (slotIds[page] as Number).toInt()
        val lessons: List<WeeklyLesson> = schedule.scheduleState.items.filter { it.day_of_week == day }
        composer.startReplaceableGroup(1148475763)
        // Neither sort key has inputs, so each is created once and kept in its composition slot.
        var firstKey = composer.rememberedValue()
        val empty = Composer.Empty
        if (firstKey === empty) {
            firstKey = LessonSortKeys(2)
            composer.updateRememberedValue(firstKey)
        }
        val byFirstKey = firstKey as Function1<*, *>
        var secondKey = A2.h_2.f(1148476536, composer, false)
        if (secondKey === empty) {
            secondKey = LessonSortKeys(3)
            composer.updateRememberedValue(secondKey)
        }
        val bySecondKey = secondKey as Function1<*, *>
        composer.endReplaceableGroup()
        // Lessons are ordered by the first key, with ties broken by the second.
        val sortedLessons = lessons.sortedWith(app.screens.A_2.B(byFirstKey, bySecondKey))

        val selectedClass: SchoolClass? = schedule.schoolOverview.items.firstOrNull {
            it.id == selectedStudentId.value as String?
        }
        val grade = selectedClass?.grade
        // lowerGrade stays true only when the class grade yields a number from 1 to 6. All digits
        // are joined after mapping, so "Grade 5" gives 5, "10-B" gives 10 and "5/2" gives 52, and
        // the last two clear the flag. No matching class, a blank grade, no digits, or a digit run
        // too long for Int also clear it.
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
            val gradeNumber = digits.joinToString("").toIntOrNull()
            if (gradeNumber != null) {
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
        // With no configured slots, one slot per distinct slot_id is taken from the day's lessons.
        // Fields are copied from the first lesson in sorted order, and the result is then sorted
        // with SlotComparator(2).
        if (slotList.isEmpty()) {
            slotList = sortedLessons
                .distinctBy { it.slot_id }
                .map {
                    ScheduleSlot(it.slot_id, it.slot_label, it.start_time, it.end_time, it.slot_sort_order)
                }
                .sortedWith(SlotComparator(2))
        }
        // Grades 1 to 6 have no slots from sort order 4 on day 3
        val visibleSlots = slotList.filter { !(lowerGrade && day == 3 && it.sort_order >= 4) }

        val fillModifier = androidx.compose.foundation.layout.d_2.c
        val padding = 16f
        val listModifier = androidx.compose.foundation.layout.a_2.m(fillModifier, padding, 0.0f, 2)
        val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, padding, 0.0f, 96f, 5)
        val spacing = D.k_2.g(10f)
        composer.startReplaceableGroup(1148505202)
        // The list content is rebuilt when any keyed input changes; otherwise the remembered
        // instance is passed again.
        val slotsChanged = composer.changed(gradeValid) or composer.changedInstance(visibleSlots)
        val dayChanged = slotsChanged or composer.changedInstance(expandedSlots) or composer.changed(day)
        val anyChanged = composer.changedInstance(schedule) or dayChanged or composer.changed(locale) or
            composer.changedInstance(sortedLessons)
        var content = composer.rememberedValue()
        if (anyChanged || content === empty) {
            content = SlotListContent(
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
            composer.updateRememberedValue(content)
        }
        composer.endReplaceableGroup()
        android.support.v4.media.session.b_2.g(
            listModifier,
            null,
            contentPadding,
            spacing,
            null,
            null,
            false,
            content as Function1<*, *>,
            composer,
            24966,
            234
        )
    }
}
