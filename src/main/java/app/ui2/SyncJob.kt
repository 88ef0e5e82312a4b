/*
 * A coroutine block that ignores its scope and only loads work items.
 */
package app.ui2

class SyncJob(val viewModel: AssignmentViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
            viewModel.loadWorkItems()
    }
}
