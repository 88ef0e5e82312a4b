package app.school

import androidx.lifecycle.viewModelScope
import app.ui2.AssignmentViewModel
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.InboxScheduler

internal class DataSupplier(
    private val viewModel: MainViewModel,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val user = viewModel.getCurrentUser()
                if (user != null && user.school_id != null) viewModel.apiClient.getConsents(user.school_id!!) else emptyList<Any?>()
            }
            1 -> viewModel.apiClient.me()
            2 -> viewModel.apiClient
            3 -> run {
                val user = viewModel.getCurrentUser()
                if (user != null && user.school_id != null) viewModel.apiClient.getCalendar(user.school_id!!) else emptyList<Any?>()
            }
            4 -> run {
                val user = viewModel.getCurrentUser()
                if (user != null && user.school_id != null) viewModel.apiClient.getGallery(user.school_id!!).items else emptyList<Any?>()
            }
            5 -> viewModel.apiClient.getThreads()
            6 -> run {
                val user = viewModel.getCurrentUser()
                val schoolId = if (user != null && user.school_id != null) user.school_id!! else null
                if (user == null || schoolId == null) emptyList<Any?>() else viewModel.apiClient.getWeeklySchedule(schoolId, user, viewModel.getSelectedChild()?.id)
            }
            7 -> viewModel.session.getToken()
            8 -> run {
                val currentUser = viewModel.getCurrentUser()
                if (currentUser == null) emptyList<Any?>() else viewModel.apiClient.getOnlineClasses(currentUser, studentId = viewModel.getSelectedChild()?.id)
            }
            9 -> run {
                val user = viewModel.getCurrentUser()
                if (user != null && user.school_id != null) viewModel.apiClient.getKbCatalog(user.school_id!!) else emptyList<Any?>()
            }
            10 -> viewModel.apiClient.getLibrary().items
            11 -> run {
                // Start the logout only once
                if (!viewModel.loggingOut) {
                    viewModel.loggingOut = true
                    viewModel.viewModelScope.launch { LogoutCoroutine(viewModel).run() }
                }
                Unit
            }
            12 -> viewModel.apiClient.getPlatformSchools()
            13 -> viewModel.apiClient.getMessageRecipients()
            14 -> AssignmentViewModel(viewModel, viewModel.viewModelScope)
            15 -> viewModel.apiClient.getThreads()
            16 -> viewModel.apiClient.me()
            17 -> viewModel.apiClient.getAttendanceClasses()
            18 -> viewModel.apiClient.myChildren()
            19 -> viewModel.apiClient.myPoints()
            20 -> viewModel.apiClient.leaderboard()
            21 -> viewModel.apiClient.myPoints()
            22 -> viewModel.apiClient.listNotifications(30)
            23 -> viewModel.apiClient.getPrincipalPermissionsCatalog()
            24 -> viewModel.apiClient.logoutSession()
            25 -> viewModel.apiClient.me()
            26 -> viewModel.apiClient.me()
            27 -> viewModel.apiClient.getThreads()
            else -> InboxScheduler.pull(viewModel.getSelectedRole(), true)
        }
}
