/*
 * Fetches one poll by key and stores it paired with its id. Any failure, including a result that
 * is not a poll, is shown as a message.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ClassPoll

class SchoolDataLoadJob(
    private val viewModel: MainViewModel,
    private val key: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        val result = runCatching { viewModel.apiCall(ApiCallSupplier(viewModel, key, 13)) as ClassPoll }
        result
            .onSuccess { poll -> viewModel.polls += poll.id to poll }
            .onFailure { e -> viewModel.showMessage(viewModel.describeError(e)) }
    }
}
