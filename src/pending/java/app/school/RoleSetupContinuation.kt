package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.UserRole

private suspend fun CoroutineScope.setupRole(viewModel: MainViewModel) {
    // Without a current user nothing loads and the loading flag is left untouched.
    val user = viewModel.getCurrentUser() ?: return
    viewModel.setLoading(true)
    viewModel.loadClasses(force = true)
    val role = user.parsedRole
    val academicRoles = setOf(UserRole.student, UserRole.teacher, UserRole.parent)
    // Students, teachers and parents share these feeds; other roles skip them.
    if (role in academicRoles) {
        viewModel.loadAnnouncements(true)
        viewModel.loadExams(true)
        viewModel.refreshStudentAttendance()
        viewModel.loadStudents(true)
    }
    if (role == UserRole.parent) viewModel.loadSchedule()
    viewModel.loadTimetable()
    if (role == UserRole.student || role == UserRole.parent) viewModel.loadGuardians()
    if (role == UserRole.student) viewModel.loadDashboard()
    if (role == UserRole.school_admin || role == UserRole.principal) {
        viewModel.getCurrentUser()?.school_id?.let {
            if (viewModel.getRole() == UserRole.school_admin || viewModel.getRole() == UserRole.principal) {
                // Launched without waiting, so loading may end before manager stats arrive.
                viewModel.viewModelScope.launch { viewModel.loadManagerStats(it) }
            } else { viewModel.reminders.value = null; viewModel.isReadOnlyMode.value = false }
        }
    }
    // Failures of these two requests are ignored.
    runCatching {
        viewModel.unreadCount.value = viewModel.runOnIo { api.unreadCount() }.messages
    }
    runCatching {
        val upcoming = viewModel.runOnIo { api.upcomingLessons() }
        SessionNotifier.notifyLiveSessions(viewModel.getApplication(), upcoming, title = "Live", message = "Starting soon")
    }
    // Reached even when either request above fails, since both failures are swallowed.
    viewModel.setLoading(false)
}
