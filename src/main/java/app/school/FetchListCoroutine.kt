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
      val list = viewModel.runOnIo(ApiCallSupplier(viewModel, schoolId, 21))
      @Suppress("UNCHECKED_CAST") viewModel.schoolSubjects.value = list as List<ltd.adamcodes.zclass.data.SchoolSubject>
    }
  }
}
