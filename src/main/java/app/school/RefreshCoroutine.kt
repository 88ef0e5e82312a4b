package app.school

import kotlinx.coroutines.CoroutineScope

/** Sends a meeting answer (PasswordResetAction kind 1), reloads the discipline lists and shows an error message on failure. */
class RefreshCoroutine(
  val viewModel: MainViewModel,
  val includeGlobal: String,
  val full: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    runCatching {
      viewModel.runOnIo(PasswordResetAction(viewModel, includeGlobal, full))
      // The data is reloaded only after the request succeeds. A failure in either step shows one
      // message.
      viewModel.loadDiscipline()
    }.exceptionOrNull()?.let { viewModel.showMessage(viewModel.describeError(it)) }
  }
}
