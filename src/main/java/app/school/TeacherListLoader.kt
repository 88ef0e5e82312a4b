/*
 * Runs ActionRunner on the IO runner with the loader's fields. On success it shows a
 * OneTimeCredentials dialog with the returned teacher's display name, username and password,
 * reloads the teachers directory and calls onComplete.
 */
package app.school

import app.ui.form.ProgressCallback
import ltd.adamcodes.zclass.data.AssignTeacherResponse

internal class TeacherListLoader(
    private val viewModel: MainViewModel,
    private val teacherKey: String?,
    private val timeZone: String,
    private val language: String,
    private val items: String,
    private val onClick: String,
    private val token: String,
    private val value: String,
    private val location: String,
    private val itemList: List<String>,
    private val detail: String,
    private val secondaryDetail: String,
    private val onComplete: ProgressCallback
) {
    suspend fun load() {
        // runCatching stops a failed call or a failed cast from escaping load, so the code below
        // always runs.
        val result: Result<AssignTeacherResponse?> = kotlin.runCatching { viewModel.runOnIo(ActionRunner(teacherKey, viewModel, timeZone, language, items, onClick, token, value, location, itemList, detail, secondaryDetail)) as AssignTeacherResponse? }
        if (result.isSuccess) {
            var response: AssignTeacherResponse? = result.getOrNull()
            // A null response still reloads and completes, only without the dialog.
            response?.let { teacher ->
                viewModel.setActiveDialog(OneTimeCredentials(teacher.teacher.displayName, teacher.teacher.username, teacher.password))
            }
            viewModel.loadDirectory("teachers", true)
            onComplete.invoke()
        }
        result.exceptionOrNull()?.let { throwable ->
            viewModel.showMessage(viewModel.describeError(throwable))
        }
        // This runs on success and failure alike.
        viewModel.setAiEnabled(false)
    }
}
