/*
 * Opens a direct thread with the recipient and then sends a message into it through
 * SendMessageAction, with both steps run via runOnIo.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.MessageThread

class SendAttachmentJob(
    private val viewModel: MainViewModel,
    private val recipientId: String,
    private val recipientRole: String,
    private val bodyText: String,
    private val hasAttachment: Boolean,
    private val messageType: String,
    private val attachment: ChatMessage
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val thread = viewModel.runOnIo(
                action = { viewModel.apiClient.openDirectThread(recipientId, recipientRole) }
            ) as MessageThread
            // The sent message is cast and then discarded, and a successful send shows no message.
            viewModel.runOnIo(
                action = SendMessageAction(viewModel, thread, bodyText, hasAttachment, messageType, attachment)
            ) as ChatMessage
        } catch (throwable: Throwable) {
            // If opening the thread fails, the send is skipped. Any error, including a failed
            // cast, is shown as text.
            viewModel.showMessage(viewModel.describeError(throwable))
        }
    }
}
