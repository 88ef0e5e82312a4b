/*
 * Maps a list item to a key picked by a fixed integer selector, so one function class serves many
 * lists. Each branch casts the item to one expected type and reads an id, sort order, time or
 * name, so an item of another type throws ClassCastException. Selectors outside 0 to 28 fall
 * through to Tile.identity.
 */
package app.ui2

import app.classroom.Tile
import app.ui.home.Task
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.ExamItem
import ltd.adamcodes.zclass.data.ExamSubmissionDetail
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.RosterStudent
import ltd.adamcodes.zclass.data.School
import ltd.adamcodes.zclass.data.SchedulePlan
import ltd.adamcodes.zclass.data.SchedulePlanEntry
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.SchoolSubject
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserNotificationItem
import ltd.adamcodes.zclass.data.WeeklyLesson

/**
 * The selector is fixed at construction, so each instance yields one kind of key.
 */
class KeySelector(
    val selector: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            0 -> (value as SchedulePlan).id
            1 -> (value as SchoolSubject).id
            2 -> (value as WeeklyLesson).slot_sort_order
            // A null start time becomes an empty string, so keys and sort values are never null.
            3 -> (value as WeeklyLesson).start_time.orEmpty()
            4 -> (value as ScheduleSlot).id
            5 -> (value as WeeklyLesson).id
            6 -> (value as SchedulePlanEntry).day_of_week
            7 -> (value as SchedulePlanEntry).slot_sort_order
            8 -> (value as SchedulePlanEntry).class_name
            9 -> (value as SchedulePlanEntry).id
            10 -> (value as School).id
            11 -> (value as Pair<*, *>).first
            12 -> (value as User).id
            // A blank submission id falls back to student_id, e.g. id " " with student_id "s7"
            // gives "s7"; after the cast, value is smart-cast, so student_id is read directly.
            13 -> (value as ExamSubmissionDetail).id.ifBlank { value.student_id }
            14 -> (value as RosterStudent).student_id
            15 -> (value as MessageThread).id
            16 -> "pts-" + (value as UserNotificationItem).id
            // The prefixes keep these keys apart from raw ids; selectors 17 and 20 give different
            // keys for the same session.
            17 -> "live-top-" + (value as OnlineClassSession).id
            // Gives the same result as selector 2; likewise 19 matches 3, 21 matches 5 and 27
            // matches 24.
            18 -> (value as WeeklyLesson).slot_sort_order
            19 -> (value as WeeklyLesson).start_time.orEmpty()
            20 -> "live-" + (value as OnlineClassSession).id
            21 -> (value as WeeklyLesson).id
            22 -> (value as HomeworkItem).id
            23 -> (value as ExamItem).id
            24 -> (value as Announcement).id
            25 -> (value as SchoolClass).id
            26 -> (value as Task).title
            27 -> (value as Announcement).id
            // Returns the constant Unit whatever the item, so every item gets the same key.
            28 -> Unit
            else -> (value as Tile).identity
        }
    }
}
