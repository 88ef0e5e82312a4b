// Stand-in for LiveKit's Android SDK video view (io.livekit.android.renderer): a plain TextureView that
// keeps its scaling and frame size. The stand-in room carries no media, so nothing is drawn on it.
package io.livekit.android.renderer

import android.content.Context
import android.view.TextureView
import livekit.org.webrtc.RendererCommon

open class TextureViewRenderer(context: Context) : TextureView(context) {
    var released = false
        private set

    fun release() {
        released = true
    }

    /** How frames would fit the view. */
    var scaling: RendererCommon.ScalingType? = null
        private set

    fun setScalingType(type: RendererCommon.ScalingType) {
        scaling = type
    }

    /** The shown frame's size, turned as it is shown; the stand-in room sends no frames, so it stays 0 unless set. */
    var frameWidth = 0
        private set
    var frameHeight = 0
        private set

    /** A frame of [width] x [height] turned by [rotation] degrees comes; the stand-in room sends none, so only callers call it. */
    open fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {}

    companion object {
        /** Takes [width] x [height] as [renderer]'s shown frame size and lays it out again (the task its frame callback posts). */
        @JvmStatic fun a(renderer: TextureViewRenderer, width: Int, height: Int) {
            renderer.frameWidth = width
            renderer.frameHeight = height
            renderer.requestLayout()
        }
    }
}
