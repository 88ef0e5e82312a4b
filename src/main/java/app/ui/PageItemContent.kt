package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.preview.BitmapPreview

/** Lazy list item that shows the page at the item's index. */
class PageItemContent(private val renderer: PdfPageRenderer, private val intrinsicIndex: Int) {
    @Composable
    fun LazyItemScope.Content(pageIndex: Int) {
        // Passes both the list position and the index fixed at construction to BitmapPreview.
        BitmapPreview(renderer, pageIndex, intrinsicIndex)
    }
}
