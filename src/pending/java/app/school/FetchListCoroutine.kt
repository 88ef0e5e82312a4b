package app.school

import kotlinx.coroutines.CoroutineScope

/** Loads the list for [schoolId] into the view model; failures are ignored. */
class FetchListCoroutine(
  val viewModel: MainViewModel,
  val schoolId: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // On failure schoolItems keeps its previous value and nothing is shown.
    runCatching {
      val list = viewModel.runRequest(ViewModelRequest(viewModel, schoolId, 21))
      viewModel.schoolItems.value = list
    }
  }
}
