package app.school

import kotlinx.coroutines.CoroutineScope

/** Runs [block] and reports either its items or the error through [callback], then clears the loading flag. */
class LoadAndReportCoroutine(
  val viewModel: MainViewModel,
  val block: () -> List<Any?>,
  val callback: (FeedState<Any?>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The callback receives either items or an error, never both.
    val result = runCatching { viewModel.runOnIo(block) }
    result.onSuccess { callback(FeedState(items = it)) }
    result.exceptionOrNull()?.let { callback(FeedState(error = viewModel.describeError(it))) }
    // Cleared after the callback on success and on failure alike.
    viewModel.refreshing = false
  }
}
