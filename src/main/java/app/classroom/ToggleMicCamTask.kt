package app.classroom

private suspend fun toggleMicCam(wantCamera: Boolean, wantMic: Boolean, room: io.livekit.android.room.Room, cancel: androidx.compose.runtime.MutableState<Boolean>, pause: androidx.compose.runtime.MutableState<Boolean>) {
    // The camera is tried before the microphone, and a failure of one does not stop the other.
    if (wantCamera) {
        val result = runCatching { room.localParticipant.setCameraEnabled(true) }
        // A failed camera start sets cancel back to false.
        if (result.isFailure) CallScreenComponents.setConnectedState(cancel, false)
    }
    if (wantMic) {
        val result = runCatching { room.localParticipant.setMicrophoneEnabled(true) }
        if (result.isFailure) CallScreenComponents.setHandState(pause, false)
    }
}
