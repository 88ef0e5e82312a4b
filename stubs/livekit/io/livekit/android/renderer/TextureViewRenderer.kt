// Stand-in for LiveKit's Android SDK video view (io.livekit.android.renderer): a plain TextureView.
// The stand-in room carries no media, so nothing is drawn on it.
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
}
