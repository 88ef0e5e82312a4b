/*
 * Turns one MutableState into a single-argument callback, and the integer kind fixed at
 * construction chooses what the callback does. Most kinds write the argument, or a value derived
 * from it, into the state and return Unit. Kind 3 reads the state as a video path instead and
 * returns a started VideoView built from the Context it is given.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

internal class StateUpdater(
    private val kind: Int,
    private val state: MutableState<Any?>
) : Function1<Any?, Any> {

    override fun invoke(p: Any?): Any {
        // Each branch casts p to the type it expects, so an argument of another type throws
        // ClassCastException.
        return when (this.kind) {
            3 -> {
                val ctx = p as Context
                val videoView = VideoView(ctx)
                videoView.setVideoPath(state.value as String?)
                val mediaController = MediaController(ctx)
                mediaController.setAnchorView(videoView)
                videoView.setMediaController(mediaController)
                videoView.start()
                videoView
            }
            0, 1, 2 -> {
                state.value = p as String
                return Unit
            }
            8 -> {
                state.value = p as Boolean
                return Unit
            }
            9 -> {
                val bitmap = p as Bitmap
                // Example: a 1000×400 bitmap gives 2.5, which is clamped to 1.9, and a 300×1000
                // bitmap gives 0.3, which is raised to 0.45. A zero-height bitmap leaves the state
                // unchanged.
                if (bitmap.getHeight() > 0) {
                    // Aspect ratio clamped to 0.45..1.9
                    state.value = 1.9f.coerceAtMost(
                        (0.45f.coerceAtLeast(
                            (bitmap.getWidth()
                                .toFloat()) / bitmap.getHeight()
                        ))
                    )
                }
                return Unit
            }
            20 -> {
                // Non-digits are dropped before truncating, so "a1-b2 c3d4e5f67" becomes "123456"
                // and "12x" becomes "12". Kind 26 does the same with a limit of four.
                state.value = (p as String).filter { it.isDigit() }.take(6)
                return Unit
            }
            26 -> {
                state.value = (p as String).filter { it.isDigit() }.take(4)
                return Unit
            }
            else -> {
                state.value = p as String
                return Unit
            }
        }
    }
}
