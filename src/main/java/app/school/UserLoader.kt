package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun loadUser(owner: MainViewModel, sessionId: String) {
    owner.viewModelScope.launch {
        // Failures are dropped silently. A result replaces any earlier polls entry with the
        // same id.
        runCatching { owner.runOnIo { owner.apiClient.getPoll(sessionId) } }
            .onSuccess { setting -> owner.polls[setting.id] = setting }
    }
}
