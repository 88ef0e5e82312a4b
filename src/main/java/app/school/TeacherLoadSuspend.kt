/*
 * Resets a teacher's password for a course. On success it opens a one-time credentials dialog with
 * the new password, then calls onComplete.
 */
package app.school

import app.ui2.DismissStatesAction

suspend fun teacherLoad(viewModel: MainViewModel, courseId: String, teacherId: String, onComplete: DismissStatesAction) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.resetTeacherPassword(courseId, teacherId) }
    }.onSuccess{
        val name = viewModel.people.items.find { it.id == teacherId }
        // Without a match in people, name falls back to a localized label and username to
        // empty.
        viewModel.setActiveDialog(
            OneTimeCredentials(
                title = name?.displayName ?: if (viewModel.language == "fa") {
                    "معلم"
                } else {
                    "Teacher"
                },
                username = name?.username.orEmpty(),
                password = it.password
            )
        )
        // Called only on success, after the dialog is set.
        onComplete.invoke()
    }.onFailure {
        viewModel.showMessage(viewModel.describeError(it))
    }
    // Runs after both success and failure, because it sits outside the runCatching chain.
    viewModel.setAiEnabled(false)
}
