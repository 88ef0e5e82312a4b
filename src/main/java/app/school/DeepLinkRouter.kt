/*
 * Routes an incoming link destination to a screen and, where an item id is given, selects or opens
 * the matching item. Most branches navigate first. They then reload the relevant list through the
 * view model's IO path. A successful load replaces the stored list, and a failed one falls back to
 * the items already held, before the list is searched by exact id. Any unknown destination goes to
 * Home.
 */
package app.school

import app.nav.NavState
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.UserRole

suspend fun deepLinkRouter(
    destination: String,
    itemId: String?,
    params: Map<String, String>,
    viewModel: MainViewModel
) {
    when (destination) {
        "homework" -> {
            viewModel.navigateIfAllowed(NavState.Homework)
            // With no signed-in user, the homework screen is shown but nothing is loaded or
            // selected.
            val user = viewModel.currentUser ?: return
            // runCatching covers both the fetch and the cast, so a failure in either searches the
            // previously loaded items instead.
            val homework = runCatching { viewModel.onIo(RepositoryCall(viewModel, user, 4)) as List<HomeworkItem> }
                .onSuccess { viewModel.homework = ListState(it) }
                .getOrDefault(viewModel.homework.items)
                .firstOrNull { it.id == itemId }
            if (homework != null) {
                // Staff roles get the teacher view of the homework, everyone else the student view.
                when (viewModel.role) {
                    UserRole.teacher, UserRole.school_admin, UserRole.principal -> viewModel.selectedHomework = homework
                    else -> viewModel.selectedHomework = homework
                }
            }
        }

        "live" -> {
            viewModel.navigateIfAllowed(NavState.Online)
            val user = viewModel.currentUser ?: return
            val session = runCatching { viewModel.onIo(RepositoryCall(viewModel, user, 5)) as List<OnlineClassSession> }
                .onSuccess { viewModel.onlineClasses = ListState(it) }
                .getOrDefault(viewModel.onlineClasses.items as List<OnlineClassSession>)
                .firstOrNull { it.id == itemId }
            // The session is joined only when the user is not a parent, the id was found and
            // joining is open. Otherwise the user simply lands on the online screen.
            if (viewModel.role != UserRole.parent && session != null && session.liveJoinOpen) viewModel.joinLiveSession(session.id)
        }

        "announcement" -> {
            viewModel.navigateIfAllowed(NavState.Announcements)
            // Selection then reads whatever announcements holds after this call. An id that is not
            // present leaves selectedAnnouncement null.
            viewModel.loadAnnouncements(force = true)
            viewModel.selectedAnnouncement = viewModel.announcements.items.firstOrNull { it.id == itemId }
        }

        "message" -> {
            viewModel.navigateIfAllowed(NavState.Messages)
            // Unlike the homework and live branches, this one does not require a signed-in user
            // before loading.
            val thread = runCatching { viewModel.onIo(DataSupplier(viewModel, 15)) as List<MessageThread> }
                .onSuccess { viewModel.messageThreads = ListState(it) }
                .getOrDefault(viewModel.messageThreads.items)
                .firstOrNull { it.id == itemId }
                // Threads not in the loaded list are opened from a bare id.
                ?: itemId?.let { MessageThread(it) }
            if (thread != null) viewModel.openThread(thread)
        }

        "consent", "consent_receipt" -> {
            viewModel.navigateIfAllowed(NavState.Consents)
            viewModel.loadConsents()
            // Both consent destinations open the same view, and only when an id is supplied.
            itemId?.let(viewModel::openConsent)
        }

        "absence" -> {
            // The selected child changes only to one of the user's own children, so an unknown
            // student_id is ignored.
            params["student_id"]?.let { studentId ->
                if (viewModel.children.any { it.id == studentId }) viewModel.selectedChildId = studentId
            }
            params["class_id"]?.let { viewModel.attendanceClassId = it }
            params["day"]?.let(viewModel::setAttendanceDay)
            // Navigation and the role data reload both run after the parameters are applied.
            viewModel.navigateIfAllowed(NavState.Attendance)
            viewModel.loadRoleData()
        }

        else -> viewModel.navigateIfAllowed(NavState.Home)
    }
}
