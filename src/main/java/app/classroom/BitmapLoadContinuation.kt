/*
 * Loads a rendered slide page into Compose state: it resets the loading, progress, elapsed and
 * error states, renders the page on the IO dispatcher with failures caught, then publishes the
 * bitmap or the error message and recycles the bitmap it replaced.
 */
package app.classroom

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

private suspend fun loadBitmapContinuation(
    scope: CoroutineScope,
    loadingState: MutableState<Any?>,
    progress: MutableFloatState,
    elapsed: MutableState<Offset>,
    errorState: MutableState<String?>,
    file: File,
    maxSize: Int,
    ratio: Float,
    bitmapState: MutableState<Bitmap?>,
) {
    loadingState.value = null
    progress.floatValue = 1f
    elapsed.value = Offset.Zero
    errorState.value = null
    val result = withContext(Dispatchers.IO) {
        runCatching { ClassroomScreens.renderSlidePage(file, maxSize, ratio) }
    }
    // A cancelled scope means nobody will show the new bitmap, so it is freed here instead of
    // published.
    if (!scope.isActive) {
        result.getOrNull()?.takeIf { !it.isRecycled }?.recycle()
        return
    }
    val previous = bitmapState.value
    bitmapState.value = result.getOrNull()
    errorState.value = result.exceptionOrNull()?.message
    val loaded = result.getOrNull()
    // There is nothing to free when no old bitmap existed or the same object came back.
    if (previous == null || previous == loaded) {
        return
    }
    // Give the UI time to switch to the new bitmap before recycling the old one
    kotlinx.coroutines.delay(160L)
    if (!previous.isRecycled) previous.recycle()
}
