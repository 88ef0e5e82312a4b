/*
 * Suspending action that creates a library book through the kind 0 MultiActionLambda on the IO
 * path, then reloads the library, shows "ok" and calls onDone.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class UpdateSchoolAction(
    private val viewModel: MainViewModel,
    private val onDone: () -> Unit,
    private val chatTitle: String,
    private val message: String,
    private val by: String,
    private val path: String,
    private val category: String,
    private val location: String,
    private val duration: Int?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An exception from the API call, the reload or onDone skips the remaining steps and is
        // shown as a described error message.
        runCatching {
            viewModel.runOnIo(
                MultiActionLambda(viewModel, chatTitle, message, by, path, category, location, duration, 0)
            )
            viewModel.loadLibrary()
            viewModel.showMessage("ok")
            onDone()
        }.onFailure { error ->
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}
