package app.school

suspend fun loadManagerStats(
    viewModel: MainViewModel,
    userId: String
) {
    runCatching {
        MainViewModel.runIo(
            ApiCallSupplier(
                viewModel = viewModel,
                userId = userId,
                action = 26,
            )
        )
    }.onSuccess { stats ->
        viewModel.loadingFlag.value = stats
        // Stats are cached only on success; a failure leaves the cache unchanged.
        viewModel.cachedSchool.setCachedManagerStats(stats)
        viewModel.isOnline.value = false
    }.onFailure { viewModel.isOnline.value = true }
}
