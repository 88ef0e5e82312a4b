/*
 * Calls revokeSession on the IO dispatcher under the loading flag. On success it either launches
 * LoadPagesFlow in the stored scope or tells the presenter the session is ready. On failure it
 * shows a localized error message.
 */
package app.absence

import androidx.compose.runtime.MutableState
import errors.toUserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.localization.LocaleStrings as ErrorLabels
import app.school.MainViewModel as AppPresenter
import ltd.adamcodes.zclass.data.AuthSession as SessionInfo

class SyncDataFlow(
    private val loading:    MutableState<Boolean>,
    private val presenter:  AppPresenter,
    private val settings:   SessionInfo,
    private val scope:      CoroutineScope,
    private val pagesState: MutableState<List<*>>,
    private val errorLabels: ErrorLabels,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        loading.value = true
        val result = runCatching {
            withContext(Dispatchers.IO) { revokeSession(presenter, settings) }
        }
        // The flag is cleared before either outcome is handled. runCatching also catches
        // cancellation, which then reaches the error path.
        loading.value = false
        result.onSuccess {
            // Pages are only loaded when neither the fresh result nor the stored session is current
            if (!it.current && !settings.current) this.scope.launch(
                block = LoadPagesFlow(presenter, pagesState)
            ) else presenter.onSessionReady()
        }
        // Runs after onSuccess, but only one of the two handlers fires.
        result.onFailure { presenter.showError(it.toUserMessage(errorLabels)) }
    }
}
