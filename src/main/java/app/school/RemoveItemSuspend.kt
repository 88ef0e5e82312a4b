/*
 * Deletes a library book, then removes it from libraryBooks and shows "ok".
 */
package app.school

suspend fun removeItem(viewModel: MainViewModel, itemId: String) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.deleteLibraryBook(itemId) }
        // This is reached only if the delete did not throw, so a failed delete leaves the list
        // unchanged and shows the error instead.
        val state = viewModel.libraryBooks
        viewModel.libraryBooks = state.copy(items = viewModel.libraryBooks.items.filterNot {
            it.id == itemId
        })
        viewModel.showMessage("ok")
    }.onFailure {
        viewModel.showMessage(viewModel.describeError(it))
    }
}
