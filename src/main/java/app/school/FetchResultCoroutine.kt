/*
 * Fetches the result detail for a term, stores it in selectedSession on success, and shows the
 * described error on failure.
 */
package app.school

/** Loads the detail for one term. */
suspend fun fetchResultCoroutine(viewModel: MainViewModel, term: String) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.getResultDetail(term) }
    }.onSuccess {
        viewModel.selectedSession.value = it
    }.onFailure { error ->
        viewModel.showMessage(viewModel.describeError(error))
    }
}
