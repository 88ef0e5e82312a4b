package app.school

import ltd.adamcodes.zclass.data.User

suspend fun updateStudentStatus(
    viewModel: MainViewModel,
    student: User,
    ownerId: String,
    status: String,
    enabled: Boolean
) {
    // Only the four status fields from the response replace the student's values; every other
    // field is kept as passed in.
    runCatching { MainViewModel.runIo(ConsentAction(viewModel = viewModel, student = student, ownerId = ownerId, status = status, enabled = enabled)) }.onSuccess { updated ->
        viewModel.setCurrentUser(
            student.copy(
                is_active = updated.is_active,
                student_status = updated.student_status,
                status_changed_at = updated.status_changed_at,
                status_change_reason = updated.status_change_reason
            )
        )
        viewModel.setSelectedUser(student.id)
        viewModel.loadCourses(role = "students", force = true)
        viewModel.showMessage("ok")
    }.onFailure { failure ->
        viewModel.showMessage(viewModel.describeError(failure))
    }
    // Runs after both success and failure.
    viewModel.setAiEnabled(false)
}
