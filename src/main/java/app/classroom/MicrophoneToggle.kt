/*
 * Turns the LiveKit local participant's microphone on or off as requested; any thrown error is
 * caught, never rethrown, and turned into a localized message.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import io.livekit.android.room.Room

internal class MicrophoneToggle(
    private val room: Room,
    private val enabled: Boolean,
    private val busy: MutableState<Boolean>,
    private val strings: LocaleStrings,
    private val errorMessage: MutableState<String?>,
) {
    suspend operator fun invoke() {
        runCatching { room.localParticipant.setMicrophoneEnabled(enabled) }.onFailure { error ->
            CallScreenComponents.setHandState(busy, !enabled)
            errorMessage.value = ErrorMapping.errorMessage(error, strings)
        }
    }
}
