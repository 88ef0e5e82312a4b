package app.school

import ltd.adamcodes.zclass.data.User

class UpdateStudentJob(
    private val viewModel: MainViewModel,
    private val user: User,
    private val studentId: String,
    private val className: String,
    private val subject: String,
    private val teacher: String,
    private val term: String,
) {
    suspend fun run() {
        val updated = runCatching {
            viewModel.runOnIo(BranchingAction(viewModel, user, studentId, className, subject, teacher, term))
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }.getOrNull()
        if (updated != null) {
            // Keeps the selected user's other fields; only grade and class come from the returned
            // record.
            viewModel.setSelectedUser(user.copy(grade = updated.grade, classId = updated.class_id, className = updated.class_name))
            viewModel.selectStudent(user.id)
            viewModel.loadDirectory("students", true)
            viewModel.showMessage("ok")
        }
        // Runs on both the success and failure paths.
        viewModel.setAiEnabled(false)
    }
}
