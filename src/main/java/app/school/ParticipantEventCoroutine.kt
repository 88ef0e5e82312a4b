package app.school

import kotlinx.coroutines.CoroutineScope

/**
 * ViewModelAction case 4: adds a library item (title, description, location, link, category, type and
 * an optional participant capacity) through the client's createLibraryItem, then runs [onSuccess]; a
 * refusal or failure shows as a message and [onSuccess] does not run.
 */
class ParticipantEventCoroutine(
    private val viewModel: MainViewModel,
    private val onSuccess: () -> Unit,
    private val title: String,
    private val description: String,
    private val location: String,
    private val link: String,
    private val category: String,
    private val type: String,
    private val capacity: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.runOnIo { viewModel.apiClient.createLibraryItem(title, description, location, link, category, type, capacity) }
            viewModel.showMessage("ok")
            onSuccess()
        } catch (e: Throwable) {
            viewModel.showMessage(viewModel.describeError(e))
        }
    }
}
