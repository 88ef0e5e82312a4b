/*
 * Saves profile edits through runOnIo, then stores the resulting user as the current user and in
 * the session cache, and shows a result message.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class RefreshProfileJob(
    private val viewModel: MainViewModel,
    private val displayName: String,
    private val password: String,
    private val newPassword: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val profile = viewModel.runOnIo(
                action = { viewModel.updateProfile(displayName, password, newPassword) }
            ).withAccessFrom(viewModel.currentUser)
            viewModel.currentUser = profile
            viewModel.session.setCachedUser(profile)
            viewModel.showMessage("ok-profile")
        } catch (throwable: Throwable) {
            // Any failure skips both stores, so the previous user stays in place.
            viewModel.showMessage(viewModel.describeError(throwable))
        }
    }
}
