package app.school

suspend fun reload(viewModel: MainViewModel, itemId: String) {
    // Failures are ignored on purpose
    runCatching {
        // Nothing is returned or reported, so callers cannot see a failure.
        viewModel.runOnIo { viewModel.apiClient.markNotificationRead(itemId) }
    }
}
