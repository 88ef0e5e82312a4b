/*
 * Turns the local camera and microphone of a LiveKit room back on, each only when asked. Each
 * failure passes false to a Compose state through CallScreenComponents.
 */
package app.classroom

/**
 * The camera goes first. Each call has its own runCatching, so a camera failure does not stop the
 * microphone attempt.
 */
private suspend fun toggleMicCam(wantCamera: Boolean, wantMic: Boolean, room: io.livekit.android.room.Room, cancel: androidx.compose.runtime.MutableState<Boolean>, pause: androidx.compose.runtime.MutableState<Boolean>) {
    if (wantCamera) {
        val result = runCatching { room.localParticipant.setCameraEnabled(true) }
        if (result.isFailure) CallScreenComponents.setConnectedState(cancel, false)
    }
    if (wantMic) {
        val result = runCatching { room.localParticipant.setMicrophoneEnabled(true) }
        if (result.isFailure) CallScreenComponents.setHandState(pause, false)
    }
}

/** Turns the camera and the microphone back on as asked, as a launched block: ControlMessageTask's kind 0 after a hold. */
internal class ToggleMicCamTask(private val wantMic: Boolean, private val wantCamera: Boolean, private val room: io.livekit.android.room.Room, private val micState: androidx.compose.runtime.MutableState<Any?>,
    private val cameraState: androidx.compose.runtime.MutableState<Any?>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The constructor takes wantMic before wantCamera, but toggleMicCam takes them the other way
     * round. cameraState feeds the camera failure path, and micState feeds the microphone one.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        toggleMicCam(wantCamera, wantMic, room, cameraState as androidx.compose.runtime.MutableState<Boolean>, micState as androidx.compose.runtime.MutableState<Boolean>)
}
