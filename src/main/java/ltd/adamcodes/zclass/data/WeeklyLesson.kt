/*
 * Holds one timetable lesson as a serializable record, with two computed properties that derive a
 * clock range and a teacher display name.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so it is the one field that decoding requires; getter-only properties
 * have no backing field and are not serialized.
 */
@Serializable
data class WeeklyLesson(
    val id: String,
    val school_id: String = "",
    val class_id: String = "",
    val day_of_week: Int = 1,
    val slot_id: String = "",
    val lesson_label: String = "",
    val class_name: String = "",
    val grade: String? = null,
    val subject: String? = null,
    val teacher_id: String = "",
    val teacher_first_name: String = "",
    val teacher_last_name: String = "",
    val slot_label: String = "",
    val slot_sort_order: Int = 0,
    val start_time: String? = null,
    val end_time: String? = null,
) {
    /**
     * Recomputed on every read, passing both nullable times to sessionClockRange unchanged.
     */
    val sessionClock: String get() = sessionClockRange(start_time, end_time)

    // First and last name joined by a space, skipping blank parts
    val teacherName: String
        get() = listOf(teacher_first_name, teacher_last_name).filter { it.isNotBlank() }.joinToString(" ")
}
