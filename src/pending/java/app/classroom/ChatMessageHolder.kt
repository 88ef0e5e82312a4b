package app.classroom

import ltd.adamcodes.zclass.data.ChatMessage2

data class ChatMessageHolder(
    val message: ChatMessage2,
) : RoomEventBase() {
    /**
     * Prints only the wrapped message, labelled Chat.
     */
    override fun toString(): String = "Chat(message=$message)"
}
