package app.school

import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.MessageThread

internal class SendMessageJob(
    private val viewModel: MainViewModel,
    private val thread: MessageThread,
    private val text: String,
    private val type: String,
    private val fileName: String,
    private val fileUrl: String,
    private val fileSize: Int?,
    private val mimeType: String?,
    private val replyTo: ChatMessage?
) {
    suspend fun send() {
        try {
            val sentMessage = viewModel.runOnIo(ViewModelAction(viewModel, thread, text, type, fileName, fileUrl, fileSize, mimeType, replyTo))

            var message = sentMessage as ChatMessage
            // Reply fields are set locally from replyTo over whatever the server returned. The
            // quoted content goes through g0 with 140.
            replyTo?.let {
                message = message.copy(
                    reply_to_id = it.id,
                    reply_to_sender_name = it.sender_name,
                    reply_to_content = y4.j_2.g0(140, it.content)
                )
            }

            // The state is replaced by a copy with a new items list, not changed in place.
            val currentDraft = viewModel.getDraftState().value
            viewModel.getDraftState().value = currentDraft.copy(items = d4.m_2.D0(currentDraft.items, message))

            // Only messages that carry a poll id trigger loadTranslation.
            message.poll_id?.let {
                viewModel.loadTranslation(it)
            }
        } catch (e: Throwable) {
            viewModel.showMessage(viewModel.describeError(e))
        }
    }
}
