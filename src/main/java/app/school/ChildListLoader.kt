/*
 * Fetches the child list into the shared view model and keeps the selected child if its id is
 * still listed, otherwise selects the first child, or none when the list is empty. It then starts
 * the loads that depend on the current destination. On success it clears loadingChildren last,
 * after those loads return.
 */
package app.school

import app.nav.NavState

class ChildListLoader(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        // On failure, loading is cleared and the method returns without touching the child
        // list or selection.
        val remoteChildren = runCatching { viewModel.fetchChildren() }
            .getOrElse { throwable ->
                viewModel.childrenError = viewModel.describeError(throwable)
                viewModel.loadingChildren = false
                return
            }
            
        viewModel.children = remoteChildren
        
        // Data selection logic: keep the current selection if it is still in the list
        var keepSelection = false
        // Example: a selection of "b" with the list [a, b] is kept, with [a, c] it becomes "a",
        // and with an empty list it becomes null.
        if (viewModel.selectedChildId != null && remoteChildren.isNotEmpty()) {
            val matchingChild = remoteChildren.find { it.id == viewModel.selectedChildId }
            keepSelection = matchingChild != null
        }

        // Default selection
        if (!keepSelection) {
            val primaryChild = remoteChildren.firstOrNull()
            viewModel.selectedChildId = primaryChild?.id
        }

        // Context-specific loading
        if (viewModel.currentDestination == NavState.Attendance) {
            viewModel.findActiveStudent()
        }
        if (viewModel.currentDestination == NavState.Results) {
            viewModel.loadResults()
        }
        if (viewModel.currentDestination == NavState.ReportCards) {
            viewModel.loadReportCards()
        }
        
        // These four destinations share one full refresh, while Attendance, Results and
        // ReportCards each get only their own load above.
        if (viewModel.currentDestination == NavState.Home || viewModel.currentDestination == NavState.Homework || 
            viewModel.currentDestination == NavState.Schedule || viewModel.currentDestination == NavState.Online) {
            viewModel.loadAnnouncements(true)
            viewModel.loadExams(true)
            viewModel.loadRoleData()
            viewModel.loadSchedule()
            viewModel.loadStudents(background = true)
        }

        // A destination that matches none of the checks above still reaches this line.
        viewModel.loadingChildren = false
    }
}
