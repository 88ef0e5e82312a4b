/*
 * Runs RecordingToggle on the IO dispatcher and turns any failure other than cancellation into UI
 * state: the muted flag is set to the opposite of isHost, and errorState receives a message mapped
 * through ErrorMapping with the locale strings.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MuteAllCoroutine(
	private val strings: app.localization.LocaleStrings,
	private val mutedState: MutableState<Boolean>,
	private val errorState: MutableState<String?>,
	private val permissions: ltd.adamcodes.zclass.data.SchoolApiClient,
	private val participant: ltd.adamcodes.zclass.data.JoinResponse,
	private val isHost: Boolean,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val failure = runCatching {
			withContext(Dispatchers.IO) {
				(RecordingToggle(null, permissions, participant, isHost) as suspend CoroutineScope.() -> Any?).invoke(this)
			}
		}.exceptionOrNull()
		// runCatching also catches cancellation, so it is rethrown here to keep the coroutine
		// cancellable.
		if (failure is CancellationException) throw failure
		if (failure != null) {
			mutedState.value = !isHost
			errorState.value = app.errors.ErrorMapping.errorMessage(failure, strings)
		}
	}
}
