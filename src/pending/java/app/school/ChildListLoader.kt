package app.school

import app.nav.NavState

class ChildListLoader(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        // On failure, navigation is cleared and the method returns without touching the thread
        // list or selection.
        val remoteChildren = runCatching { viewModel.fetchChildren() }
            .getOrElse { throwable ->
                viewModel.childrenError.value = viewModel.describeError(throwable)
                viewModel.isNavigating.value = false
                return
            }
            
        viewModel.messageThreads.value = remoteChildren
        
        // Data selection logic: keep the current selection if it is still in the list
        var keepSelection = false
        // The current selection survives only if its id appears in the new list. Otherwise the
        // first child is chosen, or null when the list is empty.
        if (viewModel.getSelectedClassId() != null && remoteChildren.isNotEmpty()) {
            val matchingChild = remoteChildren.find { it.id == viewModel.getSelectedClassId() }
            keepSelection = matchingChild != null
        }

        // Default selection
        if (!keepSelection) {
            val primaryChild = remoteChildren.firstOrNull()
            viewModel.selectedClassId.value = primaryChild?.id
        }

        // Context-specific loading
        if (viewModel.getCurrentScreen() == NavState.Attendance) {
            viewModel.findActiveStudent()
        }
        if (viewModel.getCurrentScreen() == NavState.Results) {
            viewModel.loadGuardians()
        }
        if (viewModel.getCurrentScreen() == NavState.ReportCards) {
            viewModel.loadRoleHome()
        }
        
        if (viewModel.getCurrentScreen() == NavState.Home || viewModel.getCurrentScreen() == NavState.Homework || 
            viewModel.getCurrentScreen() == NavState.Schedule || viewModel.getCurrentScreen() == NavState.Online) {
            viewModel.loadAnnouncements(background = true)
            viewModel.loadExams(background = true)
            viewModel.loadRoleData()
            viewModel.loadSchedule()
            viewModel.loadStudents(background = true)
        }

        // This is cleared only after the screen-specific loads have been started.
        viewModel.isNavigating.value = false
    }
}
