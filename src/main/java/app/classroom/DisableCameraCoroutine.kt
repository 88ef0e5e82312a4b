package app.classroom

import io.livekit.android.room.Room

// Turns the local camera off; a failure is ignored.
suspend fun DisableCameraCoroutine(room: Room) {
    runCatching { room.localParticipant.setCameraEnabled(false) }
}
