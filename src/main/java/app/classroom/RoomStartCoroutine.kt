/*
 * Runs RecordingToggle on the IO dispatcher for a class's join response. If it fails, it sets a
 * recording flag to a value the caller chose and shows a localized error. RoomStartCoroutine
 * adapts roomStart to a suspend function that takes a CoroutineScope and ignores it.
 */
package app.classroom

import app.errors.ErrorMapping
import app.localization.LocaleStrings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.JoinResponse

internal suspend fun roomStart(
    apiClient: ApiClient,
    joinResponse: JoinResponse,
    recording: Boolean,
    recordingState: Boolean,
    failureValue: MutableState<Boolean>,
    strings: LocaleStrings,
    errorState: MutableState<String>,
) {
    // RoomStartBlock runs on the IO dispatcher. Any failure other than cancellation is caught here
    // rather than passed to the caller.
    runCatching {
        // RecordingToggle is built with null as its first argument and cast so withContext can run
        // it as the block; its result is discarded.
        @Suppress("UNCHECKED_CAST") withContext(Dispatchers.IO, RecordingToggle(null, apiClient, joinResponse, recording) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }.onFailure { e ->
        if (e is kotlinx.coroutines.CancellationException) throw e
        // failureValue takes recordingState, so the caller decides what the flag shows after a
        // failure.
        failureValue.value = recordingState
        errorState.value = ErrorMapping.errorMessage(e, strings)
    }
}

/** [roomStart] as the coroutine that ToggleStateAction launches. */
class RoomStartCoroutine(
    private val apiClient: ApiClient,
    private val joinResponse: JoinResponse,
    private val recording: Boolean,
    private val recordingState: Boolean,
    private val failureValue: MutableState<Boolean>,
    private val strings: LocaleStrings,
    private val errorState: MutableState<String>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; roomStart runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = roomStart(apiClient, joinResponse, recording, recordingState, failureValue, strings, errorState)
}
