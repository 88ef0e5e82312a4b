package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.MessageThread

class CreateItemCoroutine(
    private val viewModel: MainViewModel,
    private val title: String,
    private val body: String,
    private val attachments: ArrayList<Any>,
    private val ownerId: String,
    private val draft: MessageThread,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The poll is created first because the message call takes it as an argument.
            val poll = viewModel.runOnIo(ActionTask(viewModel, title, body, attachments, ownerId)) as ClassPoll
            viewModel.translationsState.value = viewModel.translationsState.value + (poll.id to poll)
            val msg = viewModel.runOnIo(ApiException(viewModel, draft, poll, 1)) as ChatMessage
            viewModel.subjectState.value = viewModel.draftState.value.copy(
                items = viewModel.draftState.value.items + msg
            )
            viewModel.isAdmin.value = false
        } catch (e: Throwable) {
            // Any failure in either step, including a failed cast, is shown to the user. A poll
            // stored before a failed message stays in translationsState.
            viewModel.showMessage(viewModel.describeError(e))
        }
    }
}
