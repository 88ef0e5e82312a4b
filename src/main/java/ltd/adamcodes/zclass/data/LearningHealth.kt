package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * All fields are nullable with null defaults so a partial response still deserialises.
 */
@Serializable
data class LearningHealth(
    val homework_completion_pct: Double? = null,
    val homework_expected: Int? = null,
    val homework_submitted: Int? = null,
    val exam_completion_pct: Double? = null,
    val exam_expected: Int? = null,
    val exam_submitted: Int? = null,
    val students_missing_work: Int? = null,
    val students_inactive: Int? = null,
    val teachers_active: Int? = null,
    val teachers_total: Int? = null,
    val pending_grades: Int? = null,
    val graded_this_period: Int? = null,
    val online_sessions_live: Int? = null,
    val online_sessions_period: Int? = null,
)
