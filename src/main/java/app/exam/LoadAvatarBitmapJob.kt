package app.exam

import android.graphics.Bitmap
import ltd.adamcodes.zclass.data.SchoolApiClient
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a bitmap for [imagePath] on the IO dispatcher and stores it in [bitmapTarget].
 */
class LoadAvatarBitmapJob(
    private val bitmapTarget: MutableState<Bitmap?>,
    private val imagePath: String,
    private val repository: SchoolApiClient,
) {
    suspend fun run(cs: CoroutineScope) {
        // The bitmap is assigned only after the IO load returns, so the state is written back on
        // the caller's context, not on the IO dispatcher.
        bitmapTarget.value = withContext(Dispatchers.IO, LoadImageCoroutine(repository, imagePath, null) as suspend CoroutineScope.() -> Bitmap?)
    }
}
