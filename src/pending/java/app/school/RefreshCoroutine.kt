package app.school

import kotlinx.coroutines.CoroutineScope

/** Runs the refresh request, reloads the data and shows an error message on failure. */
class RefreshCoroutine(
  val viewModel: MainViewModel,
  val includeGlobal: String,
  val full: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    runCatching {
      viewModel.runRequest(RefreshRequest(viewModel, includeGlobal, full))
      // The data is reloaded only after the request succeeds. A failure in either step shows one
      // message.
      viewModel.refreshData()
    }.exceptionOrNull()?.let { viewModel.showMessage(viewModel.errorMessage(it)) }
  }
}
