/*
 * Loads a bitmap like loadBitmapFromItem, but returns without doing anything when url is null or
 * blank, when the state already holds a bitmap, or when no client is given.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

suspend fun loadBitmapFromUrl(
    imageState: MutableState<Bitmap?>,
    url: String?,
    item: SchoolApiClient?
) {
    val imageUrl = url ?: return
    if (imageUrl.isBlank()) return
    if (imageState.value != null) return
    val apiClient = item ?: return
    // A null result is still written to the state.
    val loadedBitmap = withContext(Dispatchers.IO, LoadBitmapCoroutine(apiClient, imageUrl, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Bitmap?)
    imageState.value = loadedBitmap
}
