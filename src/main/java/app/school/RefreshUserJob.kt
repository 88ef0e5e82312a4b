/*
 * Fetches the user again and, when that works, stores, caches and applies the fresh copy;
 * otherwise it falls back to the given user before refreshing the school.
 */
package app.school

import ltd.adamcodes.zclass.data.User

class RefreshUserJob(
    private val viewModel: MainViewModel,
    private val fallbackUser: User,
) {
    suspend fun run() {
        try {
            // Any failure from me() becomes null here, which selects the fallback user.
            val freshUser = runCatching { viewModel.onIo { viewModel.apiClient.me() } }.getOrNull()
            val user = if (freshUser != null) {
                viewModel.currentUser = freshUser
                viewModel.session.setCachedUser(freshUser)
                viewModel.applyUserFlags(freshUser)
                freshUser
            } else fallbackUser
            viewModel.refreshSchool(user)
        } finally {
            // In finally, so refreshJob is reset even if refreshSchool throws or the coroutine is
            // cancelled.
            viewModel.refreshJob = null
        }
    }
}
