package app.school

import kotlinx.coroutines.CoroutineScope

class CallbackCoroutine(
    private val viewModel: MainViewModel,
    private val action: () -> Any?,
    private val onResult: (Any?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The action runs through runOnIo, and a failure is shown as a message instead of
        // propagating to the caller.
        val result = runCatching { viewModel.runOnIo { action.invoke() } }
        result.onSuccess { onResult.invoke(it) }
        result.onFailure { throwable -> viewModel.showMessage(viewModel.describeError(throwable)) }
    }
}
