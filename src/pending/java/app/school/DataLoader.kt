package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun loadSubjects(owner: MainViewModel, sessionId: String, studentIds: ArrayList<String>) {
    owner.viewModelScope.launch {
        // Any failing step shows the described error. Steps already done are kept, such as setting
        // selectedSession before loadRoleHome fails.
        runCatching {
            val roster = owner.runApiCall(ViewActionThunk(owner, sessionId, studentIds, 4))
            owner.selectedSession.value = roster
            owner.loadRoleHome()
            owner.showMessage("ok")
        }
            .onFailure { owner.showMessage(owner.describeError(it)) }
    }
}
