/*
 * Deletes a user on the server, then writes the homework state minus that id into feedState and
 * shows "ok"; a throw from any of these steps shows the described error.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.dropUser(viewModel: MainViewModel, userId: String) {
    runCatching {
        viewModel.runOnIo { api.dropUser(userId) }
        val bucket = viewModel.getHomeworkState()
        viewModel.feedState.value = bucket.copy(items = bucket.items.filterNot { it.id == userId })
        viewModel.showMessage("ok")
    }
        .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
}
