/*
 * Renders one PDF page off the main thread and shows it in a 3:4 box: produceState starts at null,
 * LoadPageCoroutine fills it on the IO dispatcher, and until then, or when it yields null, the
 * page number shows.
 */
package app.preview

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.LoadPageCoroutine
import app.ui.PdfPageRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** PDF page [pageIndex] rendered to the screen's width; its number shows until it has rendered, or if it can't be. */
@Composable
fun BitmapPreview(renderer: PdfPageRenderer, pageIndex: Int, intrinsicIndex: Int) {
    // Target width in pixels: 360 dp at density 2 gives 720.
    val width = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
    // Rendering restarts, from null, when the renderer or the page index changes; a new width
    // alone does not restart it.
    @Suppress("UNCHECKED_CAST")
    val page by produceState<Bitmap?>(null, renderer, pageIndex) {
        value = withContext(Dispatchers.IO, LoadPageCoroutine(renderer, pageIndex, width, null) as suspend CoroutineScope.() -> Bitmap?)
    }
    Box(Modifier.fillMaxWidth().aspectRatio(0.75f), contentAlignment = Alignment.Center) {
        // Numbers are one-based: index 0 shows 1.
        page?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit) } ?: Text("${pageIndex + 1}")
    }
}
