/*
 * Holds one homework submission record that kotlinx.serialization can read and write, with
 * property names used directly as the serialized keys.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding, since every other property has a default that fills in a
 * missing key.
 */
@Serializable
data class HomeworkSubmission(
    val id: String,
    val homework_id: String = "",
    val student_id: String = "",
    val content: String? = null,
    val attachment_key: String? = null,
    val attachment_name: String? = null,
    val score: String? = null,
    val feedback: String? = null,
    val status: String = "",
    val submitted_at: String? = null,
    val graded_at: String? = null,
    val annotated_key: String? = null,
    val annotated_name: String? = null,
)
