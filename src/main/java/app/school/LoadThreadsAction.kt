/*
 * Loads the newest messages of one thread through runOnIo with a loader that also marks the thread
 * read. The results go to the view model only while that thread is still selected.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.MessageThread

class LoadThreadsAction(
    private val viewModel: MainViewModel,
    private val thread: MessageThread
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.runOnIo(ThreadMessagesLoader(viewModel, thread, scope))
        }.onSuccess { loaded ->
            // Results are dropped when another thread was opened meanwhile.
            if (viewModel.selectedThread?.id == thread.id) {
                viewModel.threadMessages = FeedState(items = loaded)
                // The loader asks for 10 messages, so a full page means older ones may exist; 7
                // loaded messages set this to false.
                viewModel.hasOlderMessages = loaded.size >= 10
                val polls = loaded.mapNotNull { item -> item.poll_id }.distinct()
                polls.forEach { poll -> loadUser(viewModel, poll) }
            }
        }.onFailure { error ->
            if (viewModel.selectedThread?.id == thread.id) {
                viewModel.threadMessages = FeedState(error = viewModel.describeError(error))
            }
        }
        // Reset after success and failure alike, and also when the results were dropped.
        viewModel.refreshing = false
    }
}
