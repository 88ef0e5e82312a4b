package app.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Renders PDF pages to bitmaps with the platform [PdfRenderer].
 * [renderer] is single threaded, so rendering is synchronized on [lock].
 * The bitmap size follows the requested width within fixed bounds.
 */
class PdfPageRenderer(file: File) {
    val fileDescriptor: ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = try { PdfRenderer(fileDescriptor) } catch (e: Throwable) { fileDescriptor.close(); throw e }
    val lock = Any()

    /**
     * Shares lock with every other reader of renderer.
     */
    fun renderPage(index: Int, viewportWidthPx: Int): Bitmap = synchronized(lock) {
        val page = renderer.openPage(index)
        try {
            // Fits the page to the viewport width, limited to 1x to 2.4x. For example, a
            // 600-point-wide page in a 1080 px viewport scales by 1.8.
            val scale = (viewportWidthPx / page.getWidth().toFloat()).coerceIn(1f, 2.4f)
            val width = (page.getWidth() * scale).toInt().coerceIn(320, 2200)
            // Width and height are clamped separately, so an extreme page size can lose its aspect
            // ratio.
            val height = (page.getHeight() * scale).toInt().coerceIn(320, 3200)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Gives the page an opaque white background instead of transparent pixels.
            bitmap.eraseColor(android.graphics.Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        } finally {
            // Only one page may be open at a time, so the page is closed even when rendering
            // throws.
            page.close()
        }
    }
}
