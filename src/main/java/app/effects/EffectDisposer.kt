package app.effects

import androidx.compose.runtime.DisposableEffectResult
import app.ui.PdfPageRenderer

/** Closes what a screen opened when its effect leaves the composition; kind 5 is an open PDF. */
class EffectDisposer(private val kind: Int, private val target: PdfPageRenderer) : DisposableEffectResult {
    override fun dispose() {
        synchronized(target.lock) {
            target.renderer.close()
            target.fileDescriptor.close()
        }
    }
}
