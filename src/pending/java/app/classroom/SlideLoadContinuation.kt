/*
 * Holds eighteen slide values, state holders and callbacks given at construction. When it is
 * invoked as a suspend function with a scope, it builds a StrokeBroadcastCoroutine from them in
 * the same order and passes it, together with that scope, to D0.c_2.v.
 */
package app.classroom

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

/** Suspend block that hands the slide state to [StrokeBroadcastCoroutine]. */
class SlideLoadContinuation(
    private val title: String,
    private val coverBitmap: Bitmap?,
    private val currentPage: MutableState<Int>,
    private val pageCount: MutableState<Int>,
    private val onPrevious: (Int) -> Unit,
    private val onNext: (Int) -> Unit,
    private val showControls: Boolean,
    private val onSlideTap: (Int, Int) -> Unit,
    private val zoom: Float,
    private val subtitle: String,
    private val slideIds: LongArray,
    private val onSelect: (Int) -> Unit,
    private val progress: MutableState<Float>,
    private val onLongPress: (Int) -> Unit,
    private val pageFormat: a0.Z_2,
    private val selectedPage: MutableState<Int?>,
    private val onPageChanged: (Int, Int) -> Unit,
    private val panelOpen: MutableState<Boolean>,
) : suspend (F0.I_2) -> Unit {
    override suspend fun invoke(scope: F0.I_2) {
        // The MutableState holders are passed by reference, not as their current values, so later
        // reads through them see any updates.
        D0.c_2.v(scope, StrokeBroadcastCoroutine(title, coverBitmap, currentPage, pageCount, onPrevious, onNext, showControls, onSlideTap, zoom, subtitle, slideIds, onSelect, progress, onLongPress, pageFormat, selectedPage, onPageChanged, panelOpen))
    }
}
