// Stand-in for LiveKit's repackaged WebRTC surface view (livekit.org.webrtc): a plain SurfaceView that
// keeps its frame size; the stand-in room carries no media, so nothing is drawn on it.
package livekit.org.webrtc

import android.content.Context
import android.view.SurfaceView

open class SurfaceViewRenderer(context: Context) : SurfaceView(context) {
    var frameWidth = 0
        private set
    var frameHeight = 0
        private set

    companion object {
        /** Takes [width] x [height] as [renderer]'s shown frame size and lays it out again (the task its frame callback posts). */
        @JvmStatic fun a(renderer: SurfaceViewRenderer, width: Int, height: Int) {
            renderer.frameWidth = width
            renderer.frameHeight = height
            renderer.requestLayout()
        }
    }
}
