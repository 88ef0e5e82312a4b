/*
 * Models one serializable chat message whose fields other than id default to empty, so keys
 * missing from the input still decode.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ClassChatMessage(
    val id: String,
    val session_id: String = "",
    val sender_id: String = "",
    val body: String = "",
    val created_at: String = "",
    val sender_first_name: String = "",
    val sender_last_name: String = "",
    val sender_role: String = "",
) {
    /**
     * Skips blank name parts before joining with a space, so "Ann" and "" give "Ann", and two
     * blank parts give an empty string.
     */
    val senderName: String
        get() =
            listOf(sender_first_name, sender_last_name)
                .filter { !it.isNullOrBlank() }
                .joinToString(" ")
}
