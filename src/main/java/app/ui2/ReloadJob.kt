/*
 * Reloads subjects first, then loads work items when getPointCount is 1 and otherwise fetches a
 * page; it can be invoked as a coroutine block.
 */
package app.ui2

class ReloadJob(val viewModel: AssignmentViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {

            viewModel.loadSubjects()
            if (viewModel.getPointCount() == 1) viewModel.loadWorkItems()
            else viewModel.fetchPage(true)

    }
}
