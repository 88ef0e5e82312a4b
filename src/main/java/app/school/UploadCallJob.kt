/*
 * Uploads content with its title, description and category, then passes the resulting UploadedFile
 * to the callback. On failure the callback never runs and an error message is shown.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.UploadedFile

class UploadCallJob(
    private val callback: (UploadedFile) -> Unit,
    private val viewModel: MainViewModel,
    private val content: ByteArray,
    private val title: String,
    private val description: String,
    private val category: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        val result = runCatching {
            viewModel.apiCall(ActionTask(viewModel, content, title, description, category, 1)) as UploadedFile
        }
        result
            .onSuccess { file -> callback(file) }
            .onFailure { e -> viewModel.showMessage(viewModel.describeError(e)) }
    }
}
