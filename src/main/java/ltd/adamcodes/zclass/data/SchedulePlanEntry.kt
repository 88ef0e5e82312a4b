/*
 * Holds one lesson of a schedule plan, decoded with kotlinx.serialization, and builds the
 * teacher's display name from the stored first and last names.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so it is the only field the decoded input must contain.
 */
@Serializable
data class SchedulePlanEntry(
    val id: String,
    val plan_id: String = "",
    val class_id: String = "",
    val class_name: String = "",
    val day_of_week: Int = 1,
    val slot_id: String = "",
    val slot_label: String = "",
    val slot_sort_order: Int = 0,
    val lesson_label: String = "",
    val subject_id: String? = null,
    val teacher_id: String = "",
    val teacher_first_name: String = "",
    val teacher_last_name: String = "",
    val space_id: String? = null,
    val space_name: String? = null,
) {
    /**
     * Skips blank parts so no stray space appears: first "" and last "Smith" give "Smith", and two
     * blanks give "". Having no backing field, it is not serialized.
     */
    val teacherName: String
        get() = listOf(teacher_first_name, teacher_last_name)
            .filter { it.isNotBlank() }
            .joinToString(" ")
}
