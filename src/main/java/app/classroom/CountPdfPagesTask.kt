/*
 * Counts a PDF file's pages through the platform renderer; zero pages or any failure yield 1.
 */
package app.classroom

private fun countPdfPages(file: java.io.File): Int = runCatching {
    val openRead = android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    // If the renderer cannot be built, the descriptor is closed here before rethrowing.
    val renderer = try { android.graphics.pdf.PdfRenderer(openRead) } catch (e: Throwable) { openRead.close(); throw e }
    val count = renderer.getPageCount()
    val count2 = if (count < 1) 1 else count
    renderer.close()
    openRead.close()
    count2
}.getOrDefault(1)
