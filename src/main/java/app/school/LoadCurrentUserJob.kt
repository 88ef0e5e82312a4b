/*
 * Reloads the current user, stores it in the view model and session cache, applies its flags and
 * refreshes its school while accountRefreshing is set.
 */
package app.school

import app.nav.NavState

class LoadCurrentUserJob(private val viewModel: MainViewModel) {

    suspend fun run() {
        viewModel.accountRefreshing.value = true
        runCatching {
            val user = viewModel.runOnIo(DataSupplier(viewModel, 25)) as ltd.adamcodes.zclass.data.User
            viewModel.currentUser = user
            viewModel.session.setCachedUser(user)
            viewModel.applyUserFlags(user)
            viewModel.refreshSchool(user)
            if (viewModel.currentDestination == NavState.Settings) viewModel.loadSettings()
        }
        // runCatching swallows any failure above, so the refreshing flag is cleared even when the
        // load fails.
        viewModel.accountRefreshing.value = false
    }
}
