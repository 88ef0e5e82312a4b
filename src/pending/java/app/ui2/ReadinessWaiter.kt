/*
 * Calls sync() on the AssignmentViewModel only when syncStatus() returns 1; any other status does
 * nothing.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class ReadinessWaiter(
    private val viewModel: AssignmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.syncStatus() == 1) {
            viewModel.sync()
        }
    }
}
