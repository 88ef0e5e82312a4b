/*
 * Wraps a suspend call that restores the view model's saved session.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class RefreshJob(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.restoreSession()
    }
}
