/*
 * Fills an empty bitmap state by running LoadBitmapCoroutine on the IO dispatcher. The url and
 * client are passed on even when null, and a null result is stored as is.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

suspend fun loadBitmapFromItem(
    imageState: MutableState<Bitmap?>,
    url: String?,
    item: SchoolApiClient?
) {
    if (imageState.value != null) return
    val loadedBitmap = withContext(Dispatchers.IO, LoadBitmapCoroutine(item, url, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Bitmap?)
    imageState.value = loadedBitmap
}
