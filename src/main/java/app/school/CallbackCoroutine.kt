package app.school

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class CallbackCoroutine(
    private val viewModel: MainViewModel,
    private val action: () -> Any?,
    private val onResult: (Any?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The action runs through runOnIo, and a failure other than cancellation is shown as a
        // message instead of propagating to the caller.
        val result = runCatching { viewModel.runOnIo { action.invoke() } }
        result.onSuccess { onResult.invoke(it) }
        result.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            viewModel.showMessage(viewModel.describeError(throwable))
        }
    }
}
