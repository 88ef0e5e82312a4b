package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun loadUser(owner: MainViewModel, sessionId: String) {
    owner.viewModelScope.launch {
        // Failures are dropped silently. A result replaces any earlier translations entry with the
        // same id.
        runCatching { owner.runApiCall { owner.apiClient.loadProfileSchedule(sessionId) } }
            .onSuccess { setting -> owner.translations = owner.translations + (setting.id to setting) }
    }
}
