/*
 * Deletes an item on the server; on success, subjectState gets the draft state with that id
 * filtered out of its items, and on failure the described error is shown.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.dropItem(viewModel: MainViewModel, itemId: String) {
    runCatching { viewModel.runOnIo { api.dropItem(itemId) } }
        .onSuccess {
            val bucket = viewModel.getDraftState()
            viewModel.subjectState.value = bucket.copy(items = bucket.items.filterNot { it.id == itemId })
        }
        .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
}
