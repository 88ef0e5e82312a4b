package app.school

import ltd.adamcodes.zclass.data.ExamDetail

/** Loads the detail for a session, then clears the open flag. */
suspend fun resultHandlerCoroutine(viewModel: MainViewModel, session: ExamDetail) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.getExamDetail(session.id) }
    }.onSuccess {
        if (viewModel.selectedExam?.id == session.id) viewModel.selectedExam = it
    }.onFailure { error ->
        viewModel.showMessage(viewModel.describeError(error))
    }
    // The sidebar closes whether the load succeeded or failed.
    viewModel.editorOpen = false
}
