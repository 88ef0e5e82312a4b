// Stand-in for LiveKit's Android SDK entry point (io.livekit.android.LiveKit): the real SDK needs
// WebRTC's native libraries, which don't load on a JVM. Creates stand-in rooms (see room/Room.kt).
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context): Room = Room()
}
