package app.school

import app.nav.NavState

class LoadCurrentUserJob(private val viewModel: MainViewModel) {

    suspend fun run() {
        // Cleared after the block even on failure, because runCatching swallows errors without
        // showing any message.
        viewModel.isFirstLaunch.value = true
        runCatching {
            val user = viewModel.runOnIo(DataSupplier(viewModel, 25))
            viewModel.setCurrentUser(user)
            viewModel.session.setCachedUser(user)
            viewModel.applyUserFlags(user)
            viewModel.loadSchoolProfile(user)
            if (viewModel.getCurrentDestination() == NavState.Settings) viewModel.loadSettings()
        }
        viewModel.isFirstLaunch.value = false
    }
}
