/*
 * Saves a discipline record by passing FormSubmitAction to runOnIo, then reloads the discipline
 * lists and calls onSuccess. A failure is shown as a toast through describeError.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

/** Saves a discipline record through FormSubmitAction's incident case; the discipline list reloads and [onSuccess] runs. */
class CreateDisciplineRecordTask(
    private val viewModel: MainViewModel,
    private val onSuccess: () -> Unit,
    private val schoolId: String,
    private val kind: String,
    private val studentIds: List<*>,
    private val title: String,
    private val details: String,
    private val category: String,
    private val severity: String,
    private val date: String,
    private val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The untyped student ids are turned into strings with toString before the write
            // receives them.
            viewModel.runOnIo(FormSubmitAction(viewModel, schoolId, kind, studentIds.map { it.toString() }, title, details, category, severity, date, notify))
        }.onSuccess {
            viewModel.loadDiscipline()
            onSuccess()
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}
