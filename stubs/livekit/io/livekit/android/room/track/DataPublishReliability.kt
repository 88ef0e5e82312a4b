// Stand-in for LiveKit's Android SDK data reliability (io.livekit.android.room.track): the stand-in
// room delivers every data message in order either way.
package io.livekit.android.room.track

enum class DataPublishReliability { RELIABLE, LOSSY }
