package app.school

import kotlinx.coroutines.CoroutineScope

/** Sends the student's work for the homework [homeworkId] (text and the attached file), shows it on the open homework, reloads the homework and calls [onDone]. */
class SubmitExamJob(
    private val viewModel: MainViewModel,
    private val onDone: () -> Unit,
    private val homeworkId: String,
    private val content: String,
    private val attachmentKey: String?,
    private val attachmentName: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.onIo { viewModel.apiClient.submitHomework(homeworkId, content.trim(), attachmentKey, attachmentName) } }
            .onSuccess { submitted ->
                viewModel.selectedHomework = viewModel.selectedHomework?.let { if (it.id == homeworkId) it.copy(submission = submitted) else it }
                viewModel.loadHomework(true)
                onDone()
            }
            .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}
