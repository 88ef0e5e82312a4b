package app.school

internal class ClearSelectionCoroutine(
    private val viewModel: MainViewModel,
    private val itemId: String
) {
    suspend fun run() {
        try {
            viewModel.runOnIo(ApiCallSupplier(viewModel, itemId, 17))
            if (viewModel.selectedPhoto.getValue()?.id == itemId) viewModel.selectedPhoto.setValue(null)
            viewModel.loadCourses()
        } catch (error: Throwable) {
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}
