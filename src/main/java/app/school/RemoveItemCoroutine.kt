/*
 * Deletes one announcement, then removes it from the local list without reloading, clears the
 * selection, confirms, and calls onDone. Any failure shows the error and skips onDone.
 */
package app.school

internal class RemoveItemCoroutine(
    private val viewModel: MainViewModel,
    private val onDone: Function0<Unit>,
    private val removeId: String
) {
    suspend fun run() {
        try {
            // If the delete throws, nothing below runs, so local state stays as it was.
            viewModel.runOnIo { viewModel.apiClient.deleteAnnouncement(removeId) }
            viewModel.selectedAnnouncement = null
            val state = viewModel.announcements
            val items = viewModel.announcements.items
            // Drops every entry with that id; if none match, the list is copied unchanged.
            val remaining = items.filter { item -> item.id != removeId }
            viewModel.announcements = state.copy(remaining)
            viewModel.showMessage("ok")
            // onDone is called only after the local state has been updated.
            onDone.invoke()
        } catch (error: Throwable) {
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}
