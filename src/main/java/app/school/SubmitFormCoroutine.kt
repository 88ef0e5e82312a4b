/*
 * Creates a homework entry, then closes the editor, reloads homework and shows "ok". These
 * follow-up steps run inside runCatching, so a failure in any of them shows the described error
 * instead.
 */
package app.school

/** Creates a homework entry and reports the outcome. */
suspend fun submitFormCoroutine(viewModel: MainViewModel, sessionId: String, note: String, feedbackMethod: String, deadlineDate: String, deadlineTime: String, visibility: String) {
    runCatching {
        viewModel.runOnIo {
            viewModel.apiClient.createHomework(sessionId, note, feedbackMethod, deadlineDate, null, deadlineTime, visibility)
        }
        viewModel.editorOpen = false
        viewModel.loadHomework(true)
        viewModel.showMessage("ok")
    }.onFailure { error -> viewModel.showMessage(viewModel.describeError(error)) }
}
