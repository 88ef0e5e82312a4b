/*
 * Runs the sign-in action, then unlocks data, reloads announcements and reports success.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class LoginJob(
    private val viewModel: MainViewModel,
    private val username: String,
    private val password: String,
    private val phone: String,
    private val region: String?,
    private val remember: Boolean,
    private val displayName: String,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each step runs only if the ones before it returned. An exception from any step, not only
        // the sign-in call, becomes a message instead of propagating.
        val result = runCatching {
            viewModel.apiCall(ParentOrAnnouncementAction(viewModel, username, password, phone, region, remember, displayName, email))
            viewModel.setDataLocked(false)
            viewModel.loadAnnouncements(true)
            viewModel.showMessage("ok")
        }
        result
            .onFailure { e -> viewModel.showMessage(viewModel.describeError(e)) }
    }
}
