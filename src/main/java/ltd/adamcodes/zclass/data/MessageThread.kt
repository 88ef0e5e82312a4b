/*
 * Describes one message thread decoded with kotlinx.serialization; defaults let absent fields
 * still decode.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class MessageThread(
    val id: String,
    val school_id: String = "",
    val subject: String? = null,
    val created_at: String = "",
    val updated_at: String = "",
    val unread_count: Int = 0,
    val other_user_id: String? = null,
    val other_user_name: String? = null,
    val other_user_avatar: String? = null,
    val kind: String? = null,
    val class_id: String? = null,
    val class_name: String? = null,
    val chat_avatar_key: String? = null,
) {
    /**
     * True if kind equals "class" or class_id holds non-blank text, so kind "direct" with class_id
     * "c1" still counts as a class thread.
     */
    val isClass: Boolean get() = kind == "class" || !class_id.isNullOrBlank()
}
