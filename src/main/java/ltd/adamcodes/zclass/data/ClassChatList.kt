/*
 * Serializable chat state; absent fields default to enabled chat with no messages.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ClassChatList(
    val chat_enabled: Boolean = true,
    val messages: List<ClassChatMessage> = emptyList()
)
