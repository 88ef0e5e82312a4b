/*
 * Turns the local participant's camera on or off in a LiveKit room and reports any failure as a
 * localized message in errorState.
 */
package app.classroom

import app.errors.ErrorMapping
import app.localization.LocaleStrings
import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room

internal suspend fun cameraToggle(
    room: Room,
    enabled: Boolean,
    cameraActive: MutableState<Boolean>,
    strings: LocaleStrings,
    errorState: MutableState<String>,
) {
    runCatching {
        room.localParticipant.setCameraEnabled(enabled)
    }.onFailure { e ->
        if (enabled) CallScreenComponents.setConnectedState(cameraActive, false)
        errorState.value = ErrorMapping.errorMessage(e, strings)
    }
}
