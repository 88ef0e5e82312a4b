/*
 * Sends a named settings update. On success it stores the returned school settings and confirms to
 * the user; on failure it shows the error.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import ltd.adamcodes.zclass.data.SchoolSettings

class ProfileUpdateJob(
    private val viewModel: MainViewModel,
    private val name: String,
    private val body: JsonObject,
) {
    suspend operator fun CoroutineScope.invoke() {
        val result = runCatching { viewModel.apiCall(ViewActionThunk(viewModel, name, body, 5)) as SchoolSettings }
        result
            .onSuccess { settings ->
                viewModel.schoolSettingsState.value = settings
                viewModel.showMessage("ok")
            }
            .onFailure { e -> viewModel.showMessage(viewModel.describeError(e)) }
        // Runs after success and failure alike, so the loading state is always cleared.
        viewModel.setLoadingState(false)
    }
}
