package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Property names match the snake_case wire keys, and fields with defaults may be absent when
 * decoding.
 */
@Serializable
data class AttendanceClassOption(
    val id: String,
    val name: String,
    val grade: String? = null,
    val slot_id: String? = null,
    val slot_label: String? = null,
    val lesson_label: String? = null,
    val start_time: String? = null,
    val end_time: String? = null,
    val can_mark: Boolean = false,
    val lessons_today: List<AttendanceLesson> = emptyList()
) {
    /** Lesson label (or else slot label) followed by the class name; just the name when both are blank. */
    val chipTitle: String
        get() {
            val t = when {
                // The lesson label wins over the slot label, so lesson "Period 2" with name "7A"
                // gives "Period 2 · 7A".
                !lesson_label.isNullOrBlank() -> lesson_label
                !slot_label.isNullOrBlank() -> slot_label
                else -> null
            }
            return if (t.isNullOrBlank()) name else "$t · $name"
        }
}
