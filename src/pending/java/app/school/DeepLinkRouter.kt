package app.school

import app.nav.NavState
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.UserRole

suspend fun deepLinkRouter(
    destination: String,
    itemId: String?,
    params: Map<String, String>,
    viewModel: MainViewModel
) {
    // Any destination not matched below falls back to the Home screen.
    when (destination) {
        "homework" -> {
            MainViewModel.navigateIfAllowed(viewModel, NavState.Homework)
            val user = viewModel.getCurrentUser() ?: return
            // The fresh list is published before the search; if the fetch fails, the previously
            // loaded homework is searched instead.
            val homework = runCatching { MainViewModel.runIo(RepositoryCall(viewModel = viewModel, user = user, action = 4)) }
                .onSuccess { viewModel.homeworkFlow.value = ListState(it) }
                .getOrDefault(viewModel.getHomeworkState().items)
                .firstOrNull { it.id == itemId }
            // With no matching item the user stays on the homework list.
            if (homework != null) {
                // Staff roles get the teacher view of the homework, everyone else the student view.
                when (viewModel.getRole()) {
                    UserRole.teacher, UserRole.school_admin, UserRole.principal -> viewModel.openTeacherHomework(homework)
                    else -> viewModel.openStudentHomework(homework)
                }
            }
        }

        "live" -> {
            MainViewModel.navigateIfAllowed(viewModel, NavState.Online)
            val user = viewModel.getCurrentUser() ?: return
            val session = runCatching { MainViewModel.runIo(RepositoryCall(viewModel = viewModel, user = user, action = 5)) }
                .onSuccess { viewModel.onlineFlow.value = ListState(it) }
                .getOrDefault(viewModel.getOnlineState().items)
                .firstOrNull { it.id == itemId }
            // Parents never join; a session is joined only when it was found and its live join is
            // open.
            if (viewModel.getRole() != UserRole.parent && session != null && session.liveJoinOpen) viewModel.joinSession(session.id)
        }

        "announcement" -> {
            MainViewModel.navigateIfAllowed(viewModel, NavState.Announcements)
            viewModel.loadAnnouncements(recycle = true)
            // The selection is looked up after the reload is requested; an unmatched id passes
            // null.
            viewModel.setSelectedMessage(viewModel.getAgendaState().items.firstOrNull { it.id == itemId })
        }

        "message" -> {
            MainViewModel.navigateIfAllowed(viewModel, NavState.Messages)
            val thread = runCatching { MainViewModel.runIo(DataSupplier(viewModel = viewModel, action = 15)) }
                .onSuccess { viewModel.setThreadsState(ListState(it)) }
                .getOrDefault(viewModel.getThreadsState().items)
                .firstOrNull { it.id == itemId }
                // Threads not in the loaded list are opened from a bare id.
                ?: itemId?.let { MessageThread(it) }
            // Null only when the id matched nothing and no id was given.
            if (thread != null) viewModel.openThread(thread)
        }

        "consent", "consent_receipt" -> {
            MainViewModel.navigateIfAllowed(viewModel, NavState.Consents)
            viewModel.loadGallery()
            // Without an item id only the list is loaded.
            itemId?.let(viewModel::loadThread)
        }

        "absence" -> {
            // Unknown student ids are ignored, so the current selection is kept.
            params["student_id"]?.let { studentId ->
                if (viewModel.getDashboardItems().any { it.id == studentId }) viewModel.selectedClassId.value = studentId
            }
            params["class_id"]?.let { viewModel.selectedUser.value = it }
            params["day"]?.let(viewModel::setScheduleDay)
            // Selections are applied before navigating and loading, so the load sees them.
            MainViewModel.navigateIfAllowed(viewModel, NavState.Attendance)
            viewModel.loadRoleData()
        }

        else -> MainViewModel.navigateIfAllowed(viewModel, NavState.Home)
    }
}
