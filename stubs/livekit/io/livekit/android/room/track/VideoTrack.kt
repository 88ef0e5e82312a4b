// Stand-in for LiveKit's Android SDK video track (io.livekit.android.room.track): the participant
// tiles only hold it; the stand-in room carries no media.
package io.livekit.android.room.track

open class VideoTrack
