/*
 * Saves the collected attendance marks for one class and section off the main thread. It then
 * replaces the view model's attendance feed with the returned sheet's students and shows a
 * message. Any failure is shown as a message instead.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class ImportStudentsCoroutine(
    private val viewModel: MainViewModel,
    private val classId: String,
    private val sectionId: String,
    private val students: ArrayList<Triple<String, String, Any?>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            val sheet = viewModel.onIo { viewModel.apiClient.saveAttendance(classId, sectionId, students, true) }
            viewModel.attendance = FeedState(items = sheet.students)
            viewModel.showMessage("ok")
        }.onFailure { error ->
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}
