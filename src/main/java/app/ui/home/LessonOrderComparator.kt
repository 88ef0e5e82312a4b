package app.ui.home

import ltd.adamcodes.zclass.data.WeeklyLesson

/** Orders a day's lessons by their slot, then by start time. */
class LessonOrderComparator : Comparator<WeeklyLesson> {
    override fun compare(a: WeeklyLesson, b: WeeklyLesson): Int =
        compareValuesBy(a, b, { it.slot_sort_order }, { it.start_time.orEmpty() })
}
