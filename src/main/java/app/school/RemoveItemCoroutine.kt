package app.school

internal class RemoveItemCoroutine(
    private val viewModel: MainViewModel,
    private val onDone: Function0<Unit>,
    private val removeId: String
) {
    suspend fun run() {
        try {
            viewModel.runOnIo(ApiCallSupplier(viewModel, removeId, 18))
            viewModel.setFeatureBanner(null)
            val state = viewModel.getAnnouncementsState()
            val items = viewModel.getAnnouncementsState().items
            val remaining = items.filter { item -> item.id != removeId }
            viewModel.announcementState.setValue(state.copy(remaining))
            viewModel.showMessage("ok")
            onDone.invoke()
        } catch (error: Throwable) {
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}
