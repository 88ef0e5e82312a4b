/*
 * Edits one class message through the API, then copies the returned content and edited_at onto the
 * thread item with the same id; errors are shown.
 */
package app.school

suspend fun editMessage(viewModel: MainViewModel, classId: String, messageId: String) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.editMessage(classId, messageId) }
    }.onSuccess{
        // Only the item whose id matches the response changes, and only these two fields; all
        // other items are kept as they were.
        viewModel.threadMessages =
            viewModel.threadMessages.copy(items = viewModel.threadMessages.items.map { item -> if (item.id == it.id) item.copy(content = it.content, edited_at = it.edited_at) else item })
    }.onFailure {
        viewModel.showMessage(viewModel.describeError(it))
    }
}
