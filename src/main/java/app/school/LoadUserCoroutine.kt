/*
 * Runs PasswordResetAction kind 0 for one user through viewModel.runOnIo, then either opens a
 * OneTimeCredentials dialog or shows the error. The selected user is cleared only on success. AI
 * is switched off afterwards in both cases.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.PasswordResetResult
import ltd.adamcodes.zclass.data.User

internal class LoadUserCoroutine(
    private val viewModel: MainViewModel,
    private val user: User,
    private val forceReload: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The cast sits inside runCatching, so a result of another type ends in onFailure as a
            // ClassCastException rather than escaping.
            viewModel.runOnIo(PasswordResetAction(0, user, viewModel, forceReload)) as PasswordResetResult
        }.onSuccess { result ->
            viewModel.selectedUser.value = null
            viewModel.setActiveDialog(OneTimeCredentials(
                user.displayName,
                result.username ?: user.username,
                result.password,
                smsSent = result.sms_sent,
                smsError = result.sms_error
            ))
        }.onFailure { error ->
            viewModel.showMessage(viewModel.describeError(error))
        }
        // Runs after either outcome, since runCatching keeps failures from leaving early.
        viewModel.setAiEnabled(false)
    }
}
