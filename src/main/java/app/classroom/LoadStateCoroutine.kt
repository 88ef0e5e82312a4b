/*
 * Runs a server call on the IO dispatcher, records any failure as a localized message, and then
 * clears the loading flag, session, selection and tiles.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.SchoolApiClient

internal suspend fun loadStateCoroutine(
    repository: SchoolApiClient,
    settings: JoinResponse,
    callbacks: LocaleStrings,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<OnlineClassSession?>,
    selectionState: MutableState<SelfServiceRequest?>,
    tilesState: MutableState<ArrayList<Tile>?>,
) {
    // The OnlineClassSession produced on success is not kept. Only a failure has an effect here:
    // ErrorMapping turns the thrown value into text with the locale strings.
    runCatching { withContext(Dispatchers.IO, ClearPresentationAction(repository, settings, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as OnlineClassSession }
        .onFailure { errorState.value = ErrorMapping.errorMessage(it, callbacks) }
    // The resets run after both success and failure, so the screen state ends cleared either way.
    loadingState.value = false
    resultState.value = null
    selectionState.value = null
    tilesState.value = null
}
