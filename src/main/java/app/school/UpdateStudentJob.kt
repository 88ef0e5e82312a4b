/*
 * Submits an enrollment change off the main thread and, on success, merges the returned placement
 * into the selected student, reopens that student, reloads the students list and shows "ok".
 */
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
            viewModel.runOnIo(BranchingAction(viewModel, user, studentId, className, subject, teacher, term)) as ltd.adamcodes.zclass.data.StudentEnrollment
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }.getOrNull()
        if (updated != null) {
            // Only grade, class_id and class_name come from the response; every other field keeps
            // its value from the passed user.
            viewModel.selectedStudent = user.copy(grade = updated.grade, class_id = updated.class_id, class_name = updated.class_name)
            viewModel.openStudent(user.id)
            viewModel.loadDirectory("students", true)
            viewModel.showMessage("ok")
        }
        // Reached whether or not the update succeeded.
        viewModel.setAiEnabled(false)
    }
}
