package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.User

/** Sets [student]'s status with its reason, notifying the family when [notify]; the write flag clears after. */
class UpdateStudentStatus(
    private val viewModel: MainViewModel,
    private val student: User,
    private val status: String,
    private val reason: String,
    private val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.runOnIo { viewModel.apiClient.setStudentStatus(student.id, status, reason.trim().ifEmpty { null }, notify) } }
            .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
        viewModel.setAiEnabled(false)
    }
}
