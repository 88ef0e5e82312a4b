/*
 * Loads a school's post list into the feed state, as either posts or an error text.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class ListLoadJob(
    private val viewModel: MainViewModel,
    private val schoolId: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        val result = runCatching { viewModel.apiCall(ApiCallTask(viewModel, schoolId, 1)) as List<*> }
        result
            .onSuccess { posts ->
                @Suppress("UNCHECKED_CAST")
                if (viewModel.currentUser?.school_id == schoolId)
                    viewModel.feedState.value = FeedState(posts = posts as List<ClassPost>)
            }
            .onFailure { e ->
                if (e !is CancellationException && viewModel.currentUser?.school_id == schoolId)
                    viewModel.feedState.value = FeedState(error = viewModel.describeError(e))
            }
    }
}
