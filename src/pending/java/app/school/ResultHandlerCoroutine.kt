package app.school

import ltd.adamcodes.zclass.data.ExamItem

/** Loads the detail for a session, then clears the open flag. */
suspend fun resultHandlerCoroutine(viewModel: MainViewModel, session: ExamItem) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.getExamDetail(session.id) }
    }.onSuccess {
        viewModel.selectedSessionDetail = it
    }.onFailure { error ->
        viewModel.showMessage(viewModel.describeError(error))
    }
    // The sidebar closes whether the load succeeded or failed.
    viewModel.sidebarOpen.value = false
}
