/*
 * Sends an exam score through runOnIo, then reloads the submissions for that exam and shows
 * success. A failure in either step shows the described error instead.
 */
package app.school

class SubmitExamScore(
    private val viewModel: MainViewModel,
    private val examKey: String,
    private val studentId: String,
    private val score: Double,
    private val note: String,
) {
    suspend fun run() {
        runCatching {
            val value = ExamScoreRequest(viewModel, examKey, studentId, score, note)
            viewModel.runOnIo(value)
            // This line runs only if the score request did not throw.
            viewModel.runLoad(viewModel.submissions, ChatCallbacks(viewModel, 4), ApiCallSupplier(viewModel, examKey, 10))
            viewModel.showMessage("ok-exam-score")
        }.onFailure {
            viewModel.showMessage(viewModel.describeError(it))
        }
    }
}
