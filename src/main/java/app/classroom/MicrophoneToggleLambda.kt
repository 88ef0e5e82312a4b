/*
 * Sets the room's local microphone to the enabled flag as a suspending call taking a coroutine
 * scope.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

class MicrophoneToggleLambda(
    private val room: Room,
    private val enabled: Boolean,
    private val busy: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed call while disabling is swallowed and leaves busy unchanged.
        runCatching { room.localParticipant.setMicrophoneEnabled(enabled) }.onFailure {
            // Reset the state when enabling the microphone failed
            if (enabled) CallScreenComponents.setHandState(busy, false)
        }
    }
}
