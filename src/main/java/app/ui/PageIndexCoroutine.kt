/*
 * Reads the page count of the shared PdfRenderer on the IO dispatcher and stores it in
 * pageIndexInput.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageIndexCoroutine(
    private val renderer: PdfPageRenderer,
    private val pageIndexInput: MutableIntState
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Holding renderer.lock keeps this read apart from renderPage calls.
        pageIndexInput.intValue =
            withContext(Dispatchers.IO) { synchronized(renderer.lock) { renderer.renderer.pageCount } }
    }
}
