// Stand-in for LiveKit's Android SDK participants (io.livekit.android.room.participant): identity,
// name, mic and camera state with their publications, and data messages to the other participants of a stand-in room.
package io.livekit.android.room.participant

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

abstract class Participant {
    @JvmInline value class Identity(val value: String)

    abstract val identity: Identity?
    abstract val name: String?
    /** The token's metadata claim, as the server set it. */
    abstract val metadata: String?
    abstract val isMicrophoneEnabled: Boolean
    abstract val isCameraEnabled: Boolean

    /** The identity's text, under the JVM name that Java callers of the SDK's mangled getter use. */
    @JvmName("getIdentity_4WamZwg") fun identityText(): String? = identity?.value
}

class LocalParticipant internal constructor(private val room: Room) : Participant() {
    override var identity: Identity? = null
        internal set
    override var name: String? = null
        internal set
    override var metadata: String? = null
        internal set
    override var isMicrophoneEnabled = false
        private set
    override var isCameraEnabled = false
        private set

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        isMicrophoneEnabled = enabled
        room.broadcast { if (enabled) RoomEvent.TrackUnmuted(it, it.remoteOf(room)!!) else RoomEvent.TrackMuted(it, it.remoteOf(room)!!) }
        return true
    }

    suspend fun setCameraEnabled(enabled: Boolean): Boolean {
        isCameraEnabled = enabled
        room.broadcast { if (enabled) RoomEvent.TrackUnmuted(it, it.remoteOf(room)!!) else RoomEvent.TrackMuted(it, it.remoteOf(room)!!) }
        return true
    }

    /** Sends [data] to [destinationIdentities], or to everyone else in the room when empty. */
    suspend fun publishData(
        data: ByteArray,
        reliability: DataPublishReliability = DataPublishReliability.RELIABLE,
        topic: String? = null,
        destinationIdentities: List<Identity> = emptyList(),
    ) {
        room.broadcast { other ->
            val me = other.remoteOf(room)
            if (destinationIdentities.isEmpty() || other.localParticipant.identity in destinationIdentities) {
                RoomEvent.DataReceived(other, data.copyOf(), me, topic)
            } else null
        }
    }
}

/** Another room's local participant as this room sees it. */
class RemoteParticipant internal constructor(private val source: LocalParticipant) : Participant() {
    override val identity: Identity? get() = source.identity
    override val name: String? get() = source.name
    override val metadata: String? get() = source.metadata
    override val isMicrophoneEnabled: Boolean get() = source.isMicrophoneEnabled
    override val isCameraEnabled: Boolean get() = source.isCameraEnabled

    private val publications = HashMap<Track.Source, RemoteTrackPublication>()

    /** The mic and camera that the participant has on, by source name; each keeps this room's subscription. */
    val trackPublications: Map<String, TrackPublication>
        get() = synchronized(publications) {
            mapOf(Track.Source.MICROPHONE to isMicrophoneEnabled, Track.Source.CAMERA to isCameraEnabled).filterValues { it }
                .keys.associate { it.name to publications.getOrPut(it) { RemoteTrackPublication(it) } }
        }
}
