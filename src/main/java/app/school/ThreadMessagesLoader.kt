/*
 * Fetches the newest 10 messages of a thread as a blocking call meant to run through runOnIo. Kind
 * 0 comes from the constructor that takes a scope and also marks the thread read; kind 1 only
 * fetches.
 */
package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.MessageThread

class ThreadMessagesLoader private constructor(
    private val kind: Int,
    private val viewModel: MainViewModel,
    private val thread: MessageThread
) : () -> List<ChatMessage> {

    constructor(viewModel: MainViewModel, thread: MessageThread) : this(1, viewModel, thread)

    /**
     * The scope only selects kind 0 and is not stored.
     */
    constructor(viewModel: MainViewModel, thread: MessageThread, scope: CoroutineScope) : this(0, viewModel, thread)

    override fun invoke(): List<ChatMessage> {
        return when (kind) {
            0 -> {
                val list = viewModel.apiClient.getThreadMessages(thread.id, 10)
                // A failed read marker is reported but does not fail the load.
                runCatching { viewModel.apiClient.markThreadRead(thread.id) }
                    .exceptionOrNull()
                    ?.let { error ->
                        viewModel.viewModelScope.launch { ErrorHandlingCoroutine(viewModel, error, null).invoke(this, null) }
                    }
                // The list is returned even if marking it read failed; that error is handled in a
                // separate coroutine on viewModelScope, so it does not delay the return.
                list
            }
            else -> viewModel.apiClient.getThreadMessages(thread.id, 10)
        }
    }
}
