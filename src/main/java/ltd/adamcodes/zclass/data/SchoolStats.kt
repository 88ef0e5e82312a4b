/*
 * Holds a school-wide statistics snapshot decoded with kotlinx.serialization; every field is
 * nullable and defaults to null, so missing keys still decode, and pendingGrades derives one
 * grading backlog figure.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Property names double as the serialized keys, so renaming one changes the expected input.
 */
@Serializable
data class SchoolStats(
    val generated_at: String? = null,
    val period: String? = null,
    val teachers: Int? = null,
    val students: Int? = null,
    val parents: Int? = null,
    val principals: Int? = null,
    val classes: Int? = null,
    val students_without_class: Int? = null,
    val homework_pending_grade: Int? = null,
    val exams_pending_grade: Int? = null,
    val homework_overdue_open: Int? = null,
    val online_sessions_live: Int? = null,
    val online_sessions_scheduled: Int? = null,
    val activity: SchoolActivityWindow? = null,
    val learning: LearningHealth? = null,
) {
    // Prefers the learning summary; otherwise sums homework and exam counts when either is known.
    val pendingGrades: Int? get() {
        learning?.pending_grades?.let { return it }
        // Returning null here keeps "unknown" apart from a real zero backlog.
        if (homework_pending_grade == null && exams_pending_grade == null) return null
        // For example, homework 3 and exams null gives 3.
        return (homework_pending_grade ?: 0) + (exams_pending_grade ?: 0)
    }
}
