package app.ui2

class SyncJob(val viewModel: AssignmentViewModel) {
    suspend fun run() {
            // Only work items are reloaded here. Subjects are not refreshed, unlike in ReloadJob.
            viewModel.loadWorkItems()
    }
}
