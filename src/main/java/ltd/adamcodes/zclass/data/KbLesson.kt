/*
 * Serializable lesson summary whose id joins grade and lesson name with a pipe, e.g.
 * "5|Fractions".
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding still succeeds when any key is missing.
 */
@Serializable
data class KbLesson(
    val lesson_name: String = "",
    val grade: String = "",
    val subject_id: String? = null,
    val section_count: Int = 0,
    val material_count: Int = 0
) {
    /** "<grade>|<lesson_name>" key of the lesson. */
    val id: String get() = "$grade|$lesson_name"
}
