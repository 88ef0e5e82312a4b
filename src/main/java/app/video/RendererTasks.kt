package app.video

import io.livekit.android.renderer.TextureViewRenderer

/** Posted to a video view's queue; kind 4 releases the view once its track is detached. */
class RendererTasks(private val kind: Int, private val renderer: TextureViewRenderer) : Runnable {
    override fun run() {
        renderer.release()
    }
}
