/*
 * Holds one announcement record for kotlinx.serialization, with property names spelled exactly as
 * the serialized keys.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so input lacking those keys still decodes; the nullable
 * ones become null when absent.
 */
@Serializable
data class Announcement(
    val id: String,
    val school_id: String = "",
    val class_id: String? = null,
    val author_id: String = "",
    val title: String = "",
    val content: String = "",
    val is_pinned: Boolean = false,
    val published_at: String = "",
    val audience: String? = null,
    val target_grade: String? = null,
    val attachment_key: String? = null,
    val attachment_name: String? = null,
    val is_seen: Boolean? = null
)
