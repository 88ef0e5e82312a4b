package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// ── Result ──
@Serializable
data class ResultRecord(
    val id: String,
    val student_id: String = "",
    val class_id: String = "",
    val subject: String = "",
    val term: String = "",
    val score: String = "",
    val max_score: String = "",
    val grade: String? = null,
    val remarks: String? = null,
    val published_at: String = ""
)
