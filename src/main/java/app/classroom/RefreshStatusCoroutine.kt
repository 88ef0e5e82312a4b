/*
 * Rejoins the session on the IO dispatcher, passing showOff. It then clears the busy flag and
 * reports the outcome either as status text or as a localized error message.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshStatusCoroutine(
    private val database: SchoolApiClient,
    private val repository: JoinResponse,
    private val showOff: Boolean,
    private val busyState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val settings: LocaleStrings,
    private val errorState: MutableState<String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching also catches cancellation, which is rethrown here.
        val result = runCatching { withContext(Dispatchers.IO) { database.joinSession(repository, showOff) } }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Busy is cleared on success and on any failure other than cancellation.
        busyState.value = false
        result.onSuccess {
            // An active session shows "on"; an inactive one shows "off" when showOff was requested
            // and "saved" otherwise.
            if (it.active) {
                statusState.value = "on"
            } else if (showOff) {
                statusState.value = "off"
            } else {
                statusState.value = "saved"
            }
        }.onFailure {
            // Failures other than cancellation become a localized message; the status text keeps
            // its previous value.
            errorState.value = ErrorMapping.errorMessage(it, settings)
        }
    }
}
