/*
 * Sets decode sampling once an image header is read. Variant 0 downsamples large images itself;
 * other variants defer to GalleryMediaReader.
 */
package app.chat

import android.graphics.ImageDecoder
import ltd.adamcodes.zclass.data.GalleryMediaReader

internal class DownsampleHeaderListener(private val variant: Int) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        when (variant) {
            0 -> {
                // Only images whose longer edge exceeds 1440 px are downsampled
                val longEdge = maxOf(info.size.width, info.size.height)
                if (longEdge > 1440) {
                    // Example: a 4000×3000 image gives 4000/720 = 5, decoding about 800×600. A
                    // 1441 px edge gives 2, and 1440 px is left unscaled.
                    val sampleSize = (longEdge / 720).coerceAtLeast(1)
                    decoder.setTargetSampleSize(sampleSize)
                }
            }
            else -> GalleryMediaReader.onHeaderDecoded(decoder, info, source)
        }
    }
}
