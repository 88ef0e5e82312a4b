package app.school

/** Marks the tapped notification read on the server, then refreshes the unread count (CallbackAction case 17). */
internal suspend fun reloadSuspend(viewModel: MainViewModel, id: String) {
    runCatching { viewModel.onIo { viewModel.apiClient.markNotificationRead(id) } }
    viewModel.startUnreadSync()
}
