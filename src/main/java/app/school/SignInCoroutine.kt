/*
 * Signs a user in by calling the login API on the IO dispatcher and then setting up session state
 * and follow-up work. Any failure, including an account that needs a security key, shows an error
 * and returns to the login view, and the busy flag is cleared in both cases.
 */
package app.school

import app.nav.NavState
import ltd.adamcodes.zclass.data.InboxScheduler

internal suspend fun signInCoroutine(viewModel: MainViewModel, username: String, password: String) {
    viewModel.authMessage = null
    runCatching {
        val response = viewModel.runOnIo {
            viewModel.apiClient.login(username, password)
        }
        if (response.webauthn_required) {
            // Thrown inside runCatching, so it ends up as the on-screen error instead of escaping.
            throw IllegalStateException("This account needs a YubiKey. Sign in on the web dashboard.")
        }
        viewModel.loggingOut = false
        // Token and user are stored before the loaders run, so every call after this one runs with
        // the new session.
        viewModel.session.setToken(response.token)
        viewModel.session.setCachedUser(response.user)
        viewModel.currentUser = response.user
        viewModel.applyUserFlags(response.user)
        viewModel.currentDestination = NavState.Home
        viewModel.screenState = ViewState.Ready
        viewModel.refreshSchool(response.user)
        viewModel.loadChildren()
        viewModel.registerPushToken()
        InboxScheduler.schedule(viewModel.getApplication())
        viewModel.startUnreadSync()
        viewModel.refreshHome()
        viewModel.handlePendingNotification()
    }.onFailure { thrown ->
        viewModel.authMessage = viewModel.describeError(thrown)
        viewModel.screenState = ViewState.Login
    }
    // Sits outside runCatching, so the busy indicator ends whether sign-in succeeded or failed.
    viewModel.signingIn = false
}
