package app.school

import ltd.adamcodes.zclass.data.PasswordResetResult
import ltd.adamcodes.zclass.data.User

internal class LoadUserCoroutine(
    private val viewModel: MainViewModel,
    private val user: User,
    private val forceReload: Boolean
) {
    suspend fun run() {
        runCatching {
            viewModel.runOnIo(UserActionSupplier(0, user, viewModel, forceReload)) as PasswordResetResult
        }.onSuccess { result ->
            viewModel.setSelectedUser(null)
            viewModel.setActiveDialog(OneTimeCredentials(
                user.displayName,
                result.username ?: user.username,
                result.password,
                result.sms_sent,
                result.sms_error
            ))
        }.onFailure { error ->
            viewModel.showMessage(viewModel.describeError(error))
        }
        viewModel.setAiEnabled(false)
    }
}
