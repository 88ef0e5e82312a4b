/*
 * Sends a string as UTF-8 bytes through the local participant's publishData, on the given topic
 * and to the listed identities, reliable or lossy as requested. Any Throwable thrown by the
 * encoding or the publish is swallowed.
 */
package app.classroom

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.DataPublishReliability

internal suspend fun dataPublisher(
    room: Room,
    key: String,
    reliable: Boolean,
    topic: String,
    destinationIds: List<Participant.Identity>,
) {
    try {
        val responseKey = key.toByteArray(Charsets.UTF_8)
        room.localParticipant.publishData(
            responseKey,
            if (reliable) DataPublishReliability.RELIABLE else DataPublishReliability.LOSSY,
            topic,
            destinationIds,
        )
    } catch (e: Throwable) {
        // ignore
    }
}
