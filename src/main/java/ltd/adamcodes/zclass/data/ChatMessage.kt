package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * A message in a chat thread.
 *
 * Only [id] is required; every other field has a default.
 * [msgKind] falls back to `"text"` when [kind] is absent or blank.
 */
@Serializable
data class ChatMessage(
    val id: String,
    val thread_id: String = "",
    val sender_id: String = "",
    val content: String = "",
    val is_read: Boolean = false,
    val created_at: String = "",
    // ---- optional media fields ----
    val kind: String? = null,
    val attachment_key: String? = null,
    val attachment_name: String? = null,
    val duration_seconds: Int? = null,
    val mime: String? = null,
    val poll_id: String? = null,
    val sender_avatar: String? = null,
    val sender_name: String? = null,
    val reply_to_id: String? = null,
    val reply_sender_name: String? = null,
    val reply_excerpt: String? = null,
    val edited_at: String? = null,
) {
    /** Message kind, or `"text"` when [kind] is null or blank. */
    val msgKind: String get() = kind?.takeIf { it.isNotBlank() } ?: "text"
}
