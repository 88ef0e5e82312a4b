// Stand-in for LiveKit's Android SDK video track (io.livekit.android.room.track): it keeps the views
// it is shown on; the stand-in room carries no media.
package io.livekit.android.room.track

import io.livekit.android.renderer.TextureViewRenderer

open class VideoTrack {
    protected val renderers = mutableSetOf<TextureViewRenderer>()

    fun addRenderer(renderer: TextureViewRenderer) {
        renderers.add(renderer)
    }

    fun removeRenderer(renderer: TextureViewRenderer) {
        renderers.remove(renderer)
    }
}
