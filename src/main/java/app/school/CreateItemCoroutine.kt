package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.MessageThread

class CreateItemCoroutine(
    private val viewModel: MainViewModel,
    private val title: String,
    private val body: String,
    private val attachments: ArrayList<String?>,
    private val ownerId: String?,
    private val draft: MessageThread,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The poll is created first because the message call takes it as an argument.
            val poll = viewModel.runOnIo(ActionTask(viewModel, title, body, attachments, ownerId)) as ClassPoll
            val msg = viewModel.runOnIo { viewModel.apiClient.sendMessage(draft.id, poll.question, "poll", pollId = poll.id) }
            // Added only while the poll's thread is still the one open.
            if (viewModel.selectedThread?.id == draft.id) viewModel.threadMessages = viewModel.threadMessages.copy(
                items = viewModel.threadMessages.items + msg
            )
        } catch (e: Throwable) {
            // Any failure in either step, including a failed cast, is shown to the user.
            viewModel.showMessage(viewModel.describeError(e))
        }
    }
}
