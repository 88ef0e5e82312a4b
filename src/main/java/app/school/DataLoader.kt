package app.school

import kotlinx.coroutines.CoroutineScope

/** Saves the open score sheet's entered scores; the sheet the server answers replaces the open one. */
class DataLoader(
    private val viewModel: MainViewModel,
    private val entryId: String,
    private val scores: List<Pair<Any?, Double?>>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.selectedSession.value = viewModel.runOnIo { viewModel.apiClient.saveReportScores(entryId, ArrayList(scores), true) }
            viewModel.loadReportCards()
            viewModel.showMessage("ok")
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}
