/*
 * Builds a callable that does nothing when alreadyHeld is true. Otherwise it sends a hold message
 * labelled "zclass-ctrl" through sendInkEvent and then launches a coroutine that switches off the
 * local microphone and camera.
 */
package app.classroom

import kotlinx.coroutines.launch

internal class SendHoldCommand constructor(val scope: kotlinx.coroutines.CoroutineScope, val room: io.livekit.android.room.Room, val timestamp: Long, val fallbackId: String, val pageIds: IntArray, val alreadyHeld: Boolean) : () -> Any? {
    override fun invoke(): Any? {
        if (!alreadyHeld) {
            val fallback = room.localParticipant.identity?.value
            // Uses the participant identity unless it is null or blank; otherwise uses fallbackId.
            val sender = if (fallback != null && !java.lang.Boolean.valueOf(fallback.isBlank())) fallback else fallbackId
            val msg = app.ui2.MiscUtils.createJsonObject("v", 1, "t", "hold").put("id", sender).put("on", true).toString()
            CallScreenComponents.sendInkEvent(alreadyHeld, pageIds, timestamp, scope, room, "zclass-ctrl", msg)
            // Mute the microphone, then turn the camera off; failures of either are ignored.
            scope.launch {
                runCatching { room.localParticipant.setMicrophoneEnabled(false) }
                runCatching { room.localParticipant.setCameraEnabled(false) }
            }
        }
        return Unit
    }
}
