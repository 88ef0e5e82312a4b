/*
 * Runs an ApiCallTask for the key with 3 on the view model's IO runner, discarding any failure.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class FetchItemCoroutine(
    private val viewModel: MainViewModel,
    private val key: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Failures are ignored.
        runCatching {
            viewModel.runOnIo(ApiCallTask(viewModel, key, 3))
        }
    }
}
