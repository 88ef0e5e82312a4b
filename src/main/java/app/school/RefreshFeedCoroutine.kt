/*
 * Runs a DataSupplier with 24 on the view model's IO runner, discarding its result and any
 * failure.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class RefreshFeedCoroutine(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Failures are ignored.
        runCatching {
            viewModel.runOnIo(DataSupplier(viewModel, 24))
        }
    }
}
