// Stand-in for LiveKit's repackaged WebRTC texture helper (livekit.org.webrtc): it only keeps the size
// that frames would be drawn at, as the stand-in room carries no media.
package livekit.org.webrtc

class SurfaceTextureHelper {
    var textureWidth = 0
        private set
    var textureHeight = 0
        private set

    companion object {
        /** Takes [width] x [height] as [helper]'s texture size (the task that a size change posts). */
        @JvmStatic fun d(helper: SurfaceTextureHelper, width: Int, height: Int) {
            helper.textureWidth = width
            helper.textureHeight = height
        }
    }
}
