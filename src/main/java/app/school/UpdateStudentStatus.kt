/*
 * Changes a student's status through the view model's IO path. On success it updates the selected
 * student, reopens them and reloads the student directory. On failure it shows the described
 * error. The class wraps the call as a suspend function that takes a scope, which it does not use.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.StudentStatusResult
import ltd.adamcodes.zclass.data.User

/** Sets [student]'s status with its reason, notifying the family when [notify], through [updateStudentStatus]. */
class UpdateStudentStatus(
    private val viewModel: MainViewModel,
    private val student: User,
    private val status: String,
    private val reason: String,
    private val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateStudentStatus(viewModel, student, status, reason, notify)
    }
}

suspend fun updateStudentStatus(
    viewModel: MainViewModel,
    student: User,
    ownerId: String,
    status: String,
    enabled: Boolean
) {
    // The copy keeps the passed-in student's other fields and takes only the four status fields
    // from the result. A result of any other type fails the cast and goes to onFailure.
    runCatching { MainViewModel.runIo(ConsentAction(viewModel, student, ownerId, status, enabled)) as StudentStatusResult }.onSuccess { updated ->
        viewModel.selectedStudent = (
            student.copy(
                is_active = updated.is_active,
                student_status = updated.student_status,
                status_changed_at = updated.status_changed_at,
                status_change_reason = updated.status_change_reason
            )
        )
        viewModel.openStudent(student.id)
        // Reloading the students directory keeps the list in step with the new status.
        viewModel.loadDirectory("students", true)
        viewModel.showMessage("ok")
    }.onFailure { failure ->
        viewModel.showMessage(viewModel.describeError(failure))
    }
    // AI is switched off after every attempt, whether the update succeeded or failed.
    viewModel.setAiEnabled(false)
}
