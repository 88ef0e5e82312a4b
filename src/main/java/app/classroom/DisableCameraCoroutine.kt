package app.classroom

import io.livekit.android.room.Room

// Turns the local camera off and back on; failures of either step are ignored.
suspend fun DisableCameraCoroutine(room: Room) {
    // Off runs before on, so the camera ends enabled even when turning it off fails.
    runCatching { room.localParticipant.setCameraEnabled(false) }
    runCatching { room.localParticipant.setCameraEnabled(true) }
}
