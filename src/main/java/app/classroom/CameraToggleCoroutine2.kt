/*
 * Switches the local camera in the LiveKit room and rolls the shown camera state back to its
 * earlier value when the switch throws.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import io.livekit.android.room.Room

/**
 * Camera toggle; on failure restores the previous camera state and shows the error message.
 */
internal class CameraToggleCoroutine2(
    private val room: Room,
    private val enabled: Boolean,
    private val cameraState: MutableState<Boolean>,
    private val strings: LocaleStrings,
    private val errorState: MutableState<String>
) {
    suspend operator fun invoke() {
        // runCatching keeps the failure from reaching the caller; the rollback writes the opposite
        // of the requested value, which is the state before the toggle.
        runCatching { room.localParticipant.setCameraEnabled(enabled) }
            .onFailure { ex ->
                CallScreenComponents.setConnectedState(cameraState, !enabled)
                errorState.value = ErrorMapping.errorMessage(ex, strings)
            }
    }
}
