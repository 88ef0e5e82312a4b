/*
 * A function object that sends one chat message into the given thread through the API client and
 * returns the message it creates. The thread's id is the only part of the thread that is used.
 */
package app.school

import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.MessageThread

class SendMessageAction(
    private val viewModel: MainViewModel,
    private val student: MessageThread,
    private val content: String,
    private val hasAttachment: Boolean,
    private val messageType: String,
    private val attachment: ChatMessage
) : () -> ChatMessage {
    override fun invoke(): ChatMessage {
        val client = viewModel.apiClient
        val threadId = student.id
        // Without an attachment, the type is forced to text and all four attachment fields are
        // sent as null, so the attachment argument is ignored. For example, hasAttachment false
        // with messageType voice sends type text.
        val type = if (hasAttachment) messageType else "text"
        val key = if (hasAttachment) attachment.attachment_key else null
        val name = if (hasAttachment) attachment.attachment_name else null
        val duration = if (hasAttachment) attachment.duration_seconds else null
        val mime = if (hasAttachment) attachment.mime else null
        return client.sendMessage(
            threadId = threadId,
            content = content,
            messageType = type,
            attachmentKey = key,
            attachmentName = name,
            durationSeconds = duration,
            mime = mime
        )
    }
}
