/*
 * Fetches school stats for a user, then stores them on the view model and caches them in the
 * session.
 */
package app.school

suspend fun loadManagerStats(
    viewModel: MainViewModel,
    userId: String
) {
    // A failed call or a failed cast both end in onFailure, which marks the app offline.
    runCatching {
        MainViewModel.runIo(
            ApiCallSupplier(
                viewModel = viewModel,
                arg = userId,
                kind = 26,
            )
        )
    }.onSuccess { stats ->
        viewModel.managerStats = stats as ltd.adamcodes.zclass.data.SchoolStats
        viewModel.session.setCachedManagerStats(stats)
        viewModel.isOnline.value = true
    }.onFailure { viewModel.isOnline.value = false }
}
