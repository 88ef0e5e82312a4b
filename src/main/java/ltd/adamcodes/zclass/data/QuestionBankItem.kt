/*
 * Holds one question-bank entry decoded by kotlinx.serialization, keeping the answer and points as
 * raw JSON so they may arrive as a string, a number or an array. Its helpers read those fields:
 * answers are matched or joined across primitives and array elements, and non-primitive array
 * elements are ignored. Points come from pack_points first, then from points parsed as a number or
 * numeric string, for example "2.5" gives 2.5, otherwise 1.0. Topic labels favour the requested
 * language.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * Every field except id has a default, so JSON that gives only an id still decodes.
 */
@Serializable
data class QuestionBankItem(
    val id: String,
    val visibility: String = "",
    val school_id: String? = null,
    val created_by: String? = null,
    val subject: String = "",
    val subject_fa: String = "",
    val topic: String? = null,
    val topic_fa: String? = null,
    val grade: Int? = null,
    val track: String? = null,
    val difficulty: String = "medium",
    val question_text: String = "",
    val question_type: String = "text",
    val options: List<String>? = null,
    val correct_answer: JsonElement? = null,
    val points: JsonElement? = null,
    val explanation: String? = null,
    val language: String = "fa",
    val source: String = "",
    val usage_count: Int = 0,
    val shared_at: String? = null,
    val created_at: String = "",
    val pack_points: Double? = null
) {
    /** Display label for the correct answer. Handles string and array forms. */
    fun getAnswerDisplay(): String? = when (val a = correct_answer) {
        is JsonPrimitive -> a.contentOrNull
        is JsonArray -> a.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.joinToString(", ")
        else -> null
    }

    /** True if the given option text matches the stored correct answer. */
    fun isCorrect(option: String): Boolean = when (val a = correct_answer) {
        is JsonPrimitive -> a.contentOrNull == option
        is JsonArray -> a.any { (it as? JsonPrimitive)?.contentOrNull == option }
        else -> false
    }

    /** Points value resolved from pack override → points JsonElement → 1.0 default. */
    val pointsValue: Double get() =
        pack_points
            ?: (points as? JsonPrimitive)?.let { p -> p.doubleOrNull ?: p.contentOrNull?.let { it.toDoubleOrNull() } }
            ?: 1.0

    /** Topic label, preferring Persian when available; blank labels count as missing. */
    fun topicLabel(isPersian: Boolean): String? {
        // The preferred label counts only when it is non-blank; otherwise the other language's
        // label is taken unchecked.
        val raw = if (isPersian) {
            topic_fa?.takeIf { it.isNotBlank() } ?: topic
        } else {
            topic?.takeIf { it.isNotBlank() } ?: topic_fa
        }
        // Turns a blank fallback into null: with isPersian true, topic_fa "" and topic " " give
        // null.
        return raw?.takeIf { it.isNotBlank() }
    }
}
