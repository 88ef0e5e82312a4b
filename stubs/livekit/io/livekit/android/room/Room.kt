// Stand-in for LiveKit's Android SDK room (io.livekit.android.room.Room). The real SDK needs
// WebRTC's native libraries, which don't load on a JVM. Rooms connected with the same server URL
// and room name (from the access token's claims) in one process see each other's participants,
// mic and camera state and data messages, and nothing more: no media.
package io.livekit.android.room

import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import java.util.Base64
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Room {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    var name: String? = null
        private set
    var state = State.DISCONNECTED
        private set
    val localParticipant = LocalParticipant(this)
    private val flow = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 256)
    val events = EventListenable(flow)
    private var key: String? = null

    val remoteParticipants: Map<Participant.Identity, RemoteParticipant>
        get() = peers().mapNotNull { other -> remoteOf(other)?.let { p -> p.identity?.let { it to p } } }.toMap()

    /** Joins the room that [token] names on [url]; the token's `sub`, `name` and `video.room` claims give who and where. */
    suspend fun connect(url: String, token: String) {
        val claims = runCatching {
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).jsonObject
        }.getOrElse { throw IllegalArgumentException("invalid token") }
        val roomName = claims["video"]?.jsonObject?.get("room")?.jsonPrimitive?.content ?: throw IllegalArgumentException("the token names no room")
        state = State.CONNECTING
        localParticipant.identity = claims["sub"]?.jsonPrimitive?.content?.let { Participant.Identity(it) }
        localParticipant.name = claims["name"]?.jsonPrimitive?.content
        localParticipant.metadata = claims["metadata"]?.jsonPrimitive?.content
        name = roomName
        val joined = "$url|$roomName"
        synchronized(ROOMS) {
            key = joined
            ROOMS.getOrPut(joined) { mutableListOf() } += this
        }
        state = State.CONNECTED
        flow.tryEmit(RoomEvent.Connected(this))
        broadcast { RoomEvent.ParticipantConnected(it, it.remoteOf(this)!!) }
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        broadcast { RoomEvent.ParticipantDisconnected(it, it.remoteOf(this)!!) }
        synchronized(ROOMS) { ROOMS[key]?.remove(this); key = null }
        state = State.DISCONNECTED
        flow.tryEmit(RoomEvent.Disconnected(this, null))
    }

    private fun peers(): List<Room> = synchronized(ROOMS) { ROOMS[key].orEmpty().filter { it !== this } }

    private val remotes = HashMap<Room, RemoteParticipant>()

    internal fun remoteOf(other: Room): RemoteParticipant? =
        if (other === this) null else synchronized(remotes) { remotes.getOrPut(other) { RemoteParticipant(other.localParticipant) } }

    /** Hands each other room in this one the event that [make] builds for it (none when null). */
    internal fun broadcast(make: (Room) -> RoomEvent?) {
        peers().forEach { other -> make(other)?.let(other.flow::tryEmit) }
    }

    private companion object {
        val ROOMS = HashMap<String, MutableList<Room>>()
    }
}
