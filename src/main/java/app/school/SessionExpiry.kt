package app.school

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.AuthSession

/** Ends [session]; ending this device's own session signs out, any other leaves the list. */
fun expireSession(
    viewModel: MainViewModel, scope: CoroutineScope, busy: MutableState<Boolean>, session: AuthSession,
    sessions: MutableState<List<AuthSession>>, strings: LocaleStrings,
) {
    busy.value = true
    scope.launch {
        runCatching { viewModel.runOnIo { viewModel.apiClient.revokeSession(session.id) } }
            .onSuccess { if (it.current || session.current) viewModel.logout() else sessions.value = sessions.value - session }
            .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
        busy.value = false
    }
}

/** Ends every session of the user but this device's one. */
fun expireOtherSessions(
    viewModel: MainViewModel, scope: CoroutineScope, busy: MutableState<Boolean>, strings: LocaleStrings,
    sessions: MutableState<List<AuthSession>>,
) {
    busy.value = true
    scope.launch {
        runCatching { viewModel.runOnIo { viewModel.apiClient.revokeOtherSessions() } }
            .onSuccess { sessions.value = sessions.value.filter { it.current } }
            .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
        busy.value = false
    }
}
