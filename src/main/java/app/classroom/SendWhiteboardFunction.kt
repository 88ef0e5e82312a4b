/*
 * Binds the recording flag, page indices, class, scope and room once, so a whiteboard message
 * string can be passed straight to CallScreenComponents.sendWb.
 */
package app.classroom

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

internal class SendWhiteboardFunction(
    private val recording: Boolean,
    private val pageIndices: IntArray,
    private val classId: Long,
    private val scope: CoroutineScope,
    private val room: Room,
) : (String) -> Unit {
    override fun invoke(message: String) {
        CallScreenComponents.sendWb(recording, pageIndices, classId, scope, room, message, null)
    }
}
