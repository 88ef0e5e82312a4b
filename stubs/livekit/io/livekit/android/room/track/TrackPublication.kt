// Stand-in for LiveKit's Android SDK tracks and their publications (io.livekit.android.room.track):
// a participant's mic or camera while it is on, and whether this room takes it in. The stand-in room
// carries no media, so a subscription only records the choice.
package io.livekit.android.room.track

abstract class Track {
    enum class Source { CAMERA, MICROPHONE }
}

open class TrackPublication internal constructor(val source: Track.Source)

class RemoteTrackPublication internal constructor(source: Track.Source) : TrackPublication(source) {
    private var wanted = true
    val subscribed: Boolean get() = wanted

    fun setSubscribed(subscribed: Boolean) {
        wanted = subscribed
    }
}
