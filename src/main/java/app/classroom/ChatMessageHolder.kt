/*
 * Wraps a single class chat message as a room event with compact printing.
 */
package app.classroom

import ltd.adamcodes.zclass.data.ClassChatMessage

data class ChatMessageHolder(
    val message: ClassChatMessage,
) : RoomEventBase() {
    override fun toString(): String = "Chat(message=$message)"
}
