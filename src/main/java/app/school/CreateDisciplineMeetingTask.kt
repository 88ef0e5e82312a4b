/*
 * Schedules a discipline meeting by passing DeferredSchoolAction to runOnIo. On success the
 * discipline lists reload and onSuccess runs, and any failure becomes a toast through
 * describeError.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

/** Schedules a discipline meeting with the chosen students; the discipline list reloads and [onSuccess] runs. */
class CreateDisciplineMeetingTask(
    private val viewModel: MainViewModel,
    private val onSuccess: () -> Unit,
    private val schoolId: String,
    private val studentIds: List<*>,
    private val title: String,
    private val details: String,
    private val date: String,
    private val location: String,
    private val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.runOnIo(DeferredSchoolAction(viewModel, schoolId, studentIds, title, details, date, location, notify))
        }.onSuccess {
            // loadDiscipline only launches its loads, so onSuccess runs without waiting for the
            // lists to arrive.
            viewModel.loadDiscipline()
            onSuccess()
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}
