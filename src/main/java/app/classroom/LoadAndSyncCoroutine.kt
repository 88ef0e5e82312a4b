/*
 * Runs a server call on the IO dispatcher, then either stores a localized error message or marks
 * the call screen as started.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.SchoolApiClient

internal suspend fun loadAndSyncCoroutine(
    repository: SchoolApiClient,
    settings: JoinResponse,
    callbacks: LocaleStrings,
    errorState: MutableState<String?>,
    scopeHolder: CoroutineScope,
    resultState: MutableState<Any?>,
    action: () -> Unit,
    room: Room,
) {
    // The EndOnlineClassCoroutine instance, built with a null third argument, is used as the
    // withContext block. Anything thrown inside it, or by casting its result to
    // OnlineClassSession, ends up in onFailure and becomes text through ErrorMapping. Only
    // onSuccess calls markStartedOnce, so exactly one branch runs.
    runCatching { withContext(Dispatchers.IO, EndOnlineClassCoroutine(repository, settings, null) as suspend CoroutineScope.() -> Any?) as OnlineClassSession }
        .onFailure { errorState.value = ErrorMapping.errorMessage(it, callbacks) }
        .onSuccess { CallScreenComponents.markStartedOnce(scopeHolder, resultState, action, room) }
}
