// Stand-in for LiveKit's Android SDK video view (io.livekit.android.renderer): a plain TextureView.
// The stand-in room carries no media, so nothing is drawn on it.
package io.livekit.android.renderer

import android.content.Context
import android.view.TextureView

open class TextureViewRenderer(context: Context) : TextureView(context) {
    var released = false
        private set

    fun release() {
        released = true
    }
}
