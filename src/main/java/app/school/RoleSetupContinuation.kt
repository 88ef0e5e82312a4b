/*
 * Refreshes data for the signed-in user, choosing the loads by the user's parsed role, then
 * fetches the unread count and online classes before clearing the refreshing flag; it returns at
 * once when there is no current user.
 */
package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.UserRole

internal suspend fun CoroutineScope.setupRole(viewModel: MainViewModel) {
    val user = viewModel.currentUser ?: return
    viewModel.refreshing = true
    viewModel.loadClasses(force = true)
    val role = user.parsedRole
    // Students, teachers and parents share announcements, exams, attendance and the students list,
    // while school admins and principals skip these.
    val academicRoles = setOf(UserRole.student, UserRole.teacher, UserRole.parent)
    if (role in academicRoles) {
        viewModel.loadAnnouncements(true)
        viewModel.loadExams(true)
        viewModel.loadAttendance()
        viewModel.loadPeople("students", true)
    }
    if (role == UserRole.parent) viewModel.loadSchedule()
    viewModel.loadSchedule()
    if (role == UserRole.student || role == UserRole.parent) viewModel.loadChildren()
    if (role == UserRole.student) viewModel.loadDashboard()
    if (role == UserRole.school_admin || role == UserRole.principal) {
        viewModel.currentUser?.school_id?.let {
            if (viewModel.role == UserRole.school_admin || viewModel.role == UserRole.principal) {
                // Manager stats load in a separate coroutine, so refreshing can be cleared before
                // they arrive; nothing loads when school_id is null.
                viewModel.viewModelScope.launch { viewModel.loadManagerStats(it) }
            } else { viewModel.managerStats = null; viewModel.readOnly = false }
        }
    }
    // Failures of these two requests are ignored.
    runCatching {
        viewModel.unreadCount = viewModel.onIo { viewModel.apiClient.getUnreadCount() }
    }
    runCatching {
        val upcoming = viewModel.onIo { viewModel.apiClient.getOnlineClasses() }
        SessionNotifier.notifyLiveSessions(viewModel.getApplication(), upcoming, liveNowText = "Live", startsSoonText = "Starting soon")
    }
    viewModel.refreshing = false
}
