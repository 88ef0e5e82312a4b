// Stand-in for LiveKit's repackaged WebRTC renderer helpers (livekit.org.webrtc): the ways a video
// frame may fit its view, which a stand-in renderer only keeps, as the stand-in room carries no media.
package livekit.org.webrtc

object RendererCommon {
    enum class ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
