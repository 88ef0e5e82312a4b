package app.school

import kotlinx.coroutines.CoroutineScope

class LoginWithPasswordJob(
    private val viewModel: MainViewModel,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Any failure, including in changePassword, skips the later steps, so no user is set or
        // cached.
        try {
            viewModel.runOnIo(
                action = { viewModel.apiClient.changePassword(username, password) }
            )
            val profile = viewModel.runOnIo(action = viewModel.apiClient::me)
            viewModel.currentUser = profile
            viewModel.session.setCachedUser(profile)
            // Shown only after every step has succeeded.
            viewModel.showMessage("ok-pass")
        } catch (throwable: Throwable) {
            viewModel.showMessage(viewModel.describeError(throwable))
        }
    }
}
