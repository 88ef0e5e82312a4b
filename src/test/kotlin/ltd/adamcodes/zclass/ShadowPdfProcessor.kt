/*
 * Robolectric shadow for the hidden PdfProcessor class behind PdfRenderer. create scans the raw
 * file bytes for page dictionaries and stores one width and height pair per page. The page-count
 * and size getters then read that list by index. The retain, release, destroy and render calls do
 * nothing, so a rendered bitmap keeps whatever pixels it already had. create must run before any
 * getter, since the list starts empty.
 */
package ltd.adamcodes.zclass

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the platform's PDF engine behind PdfRenderer (PDFium, native code that Robolectric
 * doesn't have): it reads the document's page objects and their MediaBox sizes; pages render blank.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class ShadowPdfProcessor {
    private var sizes = emptyList<Pair<Int, Int>>()

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        // ISO-8859-1 maps every byte to exactly one char, so binary streams cannot fail to decode
        // and the regexes work on the bytes as they are.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // Matches innermost << >> dictionaries with /Type /Page, and the lookahead rejects /Pages.
        // A MediaBox of [0 0 595.3 841.9] gives 595 x 841 because toFloat then toInt truncates; a
        // page without a MediaBox gets 612 x 792.
        sizes = Regex("""<<[^<>]*/Type\s*/Page(?![a-z])[^<>]*>>""").findAll(text).map { page ->
            val box = Regex("""/MediaBox\s*\[\s*\S+\s+\S+\s+(\S+)\s+(\S+)\s*]""").find(page.value)?.groupValues
            (box?.get(1)?.toFloat()?.toInt() ?: 612) to (box?.get(2)?.toFloat()?.toInt() ?: 792)
        }.toList()
    }

    @Implementation fun getNumPages() = sizes.size
    /**
     * An index outside the found pages throws IndexOutOfBoundsException.
     */
    @Implementation fun getPageWidth(index: Int) = sizes[index].first
    @Implementation fun getPageHeight(index: Int) = sizes[index].second
    @Implementation fun retainPage(index: Int) {}
    @Implementation fun releasePage(index: Int) {}
    @Implementation fun ensurePdfDestroyed() {}
    @Implementation fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) {}
}
