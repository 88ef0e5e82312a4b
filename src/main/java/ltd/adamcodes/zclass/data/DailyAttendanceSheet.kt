package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/** A class period's attendance on one day, as LessonSelectionLoader and ImportStudentsCoroutine read it. */
@Serializable
data class DailyAttendanceSheet(
    val slot_id: String = "",
    val can_mark: Boolean = false,
    val lessons_today: List<AttendanceLesson> = emptyList(),
    val students: List<DailyAttendanceMark> = emptyList(),
)
