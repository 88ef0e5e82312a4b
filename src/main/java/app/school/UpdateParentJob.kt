/*
 * Submits the parent details off the main thread and, on success, clears the selected user, shows
 * the returned one-time username, password and SMS status, reloads the parents list and calls
 * onDone.
 */
package app.school

class UpdateParentJob(
    private val viewModel: MainViewModel,
    private val parentId: String,
    private val name: String,
    private val email: String,
    private val phone: String,
    private val address: String,
    private val studentId: String,
    private val active: Boolean,
    private val onDone: () -> Unit,
) {
    suspend fun run() {
        val result = runCatching {
            viewModel.runOnIo(ParentOrAnnouncementAction(viewModel, parentId, name, email, phone, address, studentId, active)) as ltd.adamcodes.zclass.data.CreateParentResult
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }.getOrNull()
        // A failed call has already shown its error and left result null, so no dialog opens and
        // onDone is not called.
        if (result != null) {
            viewModel.selectedUser.value = null
            viewModel.setActiveDialog(
                OneTimeCredentials(
                    title = result.parent.displayName,
                    username = result.username,
                    password = result.password,
                    smsSent = result.sms_sent,
                    smsError = result.sms_error,
                )
            )
            viewModel.loadDirectory("parents", true)
            onDone()
        }
        // Runs after both success and failure.
        viewModel.setAiEnabled(false)
    }
}
