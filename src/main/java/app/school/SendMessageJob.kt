package app.school

import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.MessageThread

internal class SendMessageJob(
    private val viewModel: MainViewModel,
    private val thread: MessageThread,
    private val text: String,
    private val type: String,
    private val fileName: String?,
    private val fileUrl: String?,
    private val fileSize: Int?,
    private val mimeType: String?,
    private val replyTo: ChatMessage?
) {
    suspend fun send() {
        try {
            val sentMessage = viewModel.runOnIo(ViewModelAction(viewModel, thread, text, type, fileName, fileUrl, fileSize, mimeType, replyTo))

            var message = sentMessage as ChatMessage
            // Reply fields are set locally from replyTo over whatever the server returned. The
            // quoted content is its first 140 characters.
            replyTo?.let {
                message = message.copy(
                    reply_to_id = it.id,
                    reply_sender_name = it.sender_name,
                    reply_excerpt = it.content.take(140)
                )
            }

            // The state is replaced by a copy with a new items list, not changed in place, and only
            // while the message's thread is still the one open.
            val currentDraft = viewModel.threadMessages
            if (viewModel.selectedThread?.id == thread.id) viewModel.threadMessages = currentDraft.copy(items = currentDraft.items + message)

            // Only messages that carry a poll id load their poll.
            message.poll_id?.let {
                loadUser(viewModel, it)
            }
        } catch (e: Throwable) {
            viewModel.showMessage(viewModel.describeError(e))
        }
    }
}
