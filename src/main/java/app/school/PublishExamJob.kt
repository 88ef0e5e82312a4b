/*
 * Runs the exam call off the main thread, then reloads exams and shows a success message; a
 * failure at any step is shown as the described error instead.
 */
package app.school

class PublishExamJob(
    private val viewModel: MainViewModel,
    private val examId: String,
) {
    suspend fun run() {
        runCatching {
            viewModel.runOnIo(ApiCallTask(viewModel, examId, 7))
            viewModel.loadExams(true)
            viewModel.showMessage("ok-exam-published")
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}
