package app.school

suspend fun removeItem(viewModel: MainViewModel, itemId: String) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.deleteLibraryBook(itemId) }
        val state = viewModel.attendanceState.value
        // The list shrinks only after the delete returns; failure leaves it untouched.
        viewModel.attendanceState.value = state.copy(items = viewModel.attendanceState.value.items.filterNot {
            it.id == itemId
        })
        viewModel.showMessage("ok")
    }.onFailure {
        viewModel.showMessage(viewModel.describeError(it))
    }
}
