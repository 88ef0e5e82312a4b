/*
 * Serializable topic record with counts; absent optional fields decode as empty or zero.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class QuestionBankTopic(
    val topic: String,
    val topic_fa: String = "",
    val count: Int = 0,
    val easy: Int = 0,
    val medium: Int = 0,
    val hard: Int = 0
)
