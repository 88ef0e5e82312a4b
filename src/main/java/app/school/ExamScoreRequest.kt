package app.school

/** The score and feedback of [studentId] on the exam [examId] (SubmitExamScore runs it on the IO dispatcher). */
class ExamScoreRequest(
    private val viewModel: MainViewModel,
    private val examId: String,
    private val studentId: String,
    private val score: Double,
    private val feedback: String,
) : () -> Any? {
    override fun invoke(): Any? = viewModel.apiClient.submitExamScore(examId, studentId, score, feedback)
}
