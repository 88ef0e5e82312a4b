/*
 * Holds a question pack's metadata, counts and optional item list as a serializable data class.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Property names serve as serialized keys unchanged, so renaming one changes the wire format;
 * properties with defaults may be absent from input, and items stays null unless supplied.
 */
@Serializable
data class QuestionPack(
    val id: String,
    val created_by: String? = null,
    val created_by_name: String? = null,
    val title: String,
    val description: String? = null,
    val subject: String? = null,
    val subject_fa: String? = null,
    val grade: Int? = null,
    val topic: String? = null,
    val visibility: String = "school",
    val time_limit_minutes: Int? = null,
    val exam_count: Int = 0,
    val item_count: Int = 0,
    val total_points: Double = 0.0,
    val easy: Int = 0,
    val medium: Int = 0,
    val hard: Int = 0,
    val updated_at: String? = null,
    val items: List<QuestionBankItem>? = null,
)
