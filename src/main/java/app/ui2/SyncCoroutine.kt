/*
 * Loads subjects only when enabled, then fetches a page passing true.
 */
package app.ui2

suspend fun syncAssignments(
    enabled: Boolean,
    manager: AssignmentViewModel
) {
    if (enabled) {
        manager.loadSubjects()
    }
    manager.fetchPage(true)
}
