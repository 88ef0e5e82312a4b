/*
 * Turns a gallery content URI into bytes, a file name, a MIME type and a kind for a
 * PreparedGallery. It uses the resolver's MIME type and the first 16 bytes to choose between video
 * and image. Videos are read whole, then checked for size and signature. Images are decoded,
 * scaled to at most 1920 pixels on the long edge and re-encoded as JPEG under 5 MiB. Failures
 * throw MediaLoadException with codes such as unreadable, image-big, video-big and bad-type.
 */
package ltd.adamcodes.zclass.data

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream

object GalleryMediaReader {
    /**
     * 5 shl 20 is 5 × 1,048,576 = 5,242,880 bytes; VIDEO_MAX is 40 MiB in the same way.
     */
    const val IMAGE_MAX = 5 shl 20
    const val VIDEO_MAX = 40 shl 20

    private const val MAX_EDGE = 1920

    fun fromUri(ctx: Context, uri: Uri): PreparedGallery {
        val rawType = ctx.contentResolver.getType(uri).orEmpty().lowercase()
        val head = peek(ctx, uri, 16)
        val video = rawType.startsWith("video/") || isMp4(head) || isWebm(head)
        val image = rawType.startsWith("image/") || isJpeg(head) || isPng(head) || isWebp(head)
        // When both flags are set, or neither is, the image path is taken.
        return if (video && !image) video(ctx, uri) else image(ctx, uri)
    }

    private fun image(ctx: Context, uri: Uri): PreparedGallery {
        var bmp = decodeBitmap(ctx, uri) ?: throw MediaLoadException("unreadable")
        val scaled = scale(bmp, MAX_EDGE)
        // Recycle the original only when scale made a new bitmap; if scale returned the same one,
        // recycling it would destroy the result.
        if (scaled !== bmp && !bmp.isRecycled) bmp.recycle()
        bmp = scaled
        // Lower the JPEG quality step by step until the image fits the size limit
        var quality = 86
        var jpg = toJpeg(bmp, quality)
        // The quality goes 86, 78, 70, 62, 54, 46: at 54 the check still passes, so a sixth encode
        // at 46 runs before the loop stops.
        while (jpg.size > IMAGE_MAX && quality > 52) {
            quality -= 8
            jpg = toJpeg(bmp, quality)
        }
        if (jpg.size > IMAGE_MAX) throw MediaLoadException("image-big")
        // The scaled bitmap is returned along with the bytes and is not recycled here.
        return PreparedGallery(jpg, "gallery.jpg", "image/jpeg", "image", bmp)
    }

    private fun decodeBitmap(ctx: Context, uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val src = ImageDecoder.createSource(ctx.contentResolver, uri)
                // The header callback may set a sample size and always asks for a software bitmap
                // before pixels are decoded.
                ImageDecoder.decodeBitmap(src) { decoder, info, source -> onHeaderDecoded(decoder, info, source) }
            } else {
                ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: Exception) {
            // Any decode failure becomes null, which image() reports as unreadable.
            null
        }
    }

    private fun video(ctx: Context, uri: Uri): PreparedGallery {
        // A size reported over the limit fails before any read; an unknown size (-1) passes, so
        // the length is checked again after reading.
        if (querySize(ctx, uri) > VIDEO_MAX) throw MediaLoadException("video-big")
        val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw MediaLoadException("unreadable")
        if (bytes.size > VIDEO_MAX) throw MediaLoadException("video-big")
        // At least 12 bytes are needed for isMp4 to read the brand.
        if (bytes.size < 12) throw MediaLoadException("unreadable")
        if (!isMp4(bytes) && !isWebm(bytes)) throw MediaLoadException("bad-type")
        // WebM is tested first; otherwise the earlier check guarantees MP4.
        val mime = if (isWebm(bytes)) "video/webm" else "video/mp4"
        val name = if (isWebm(bytes)) "gallery.webm" else "gallery.mp4"
        return PreparedGallery(bytes, name, mime, "video", null)
    }

    // Returns -1 when the provider does not report a size
    private fun querySize(ctx: Context, uri: Uri): Long {
        val c: Cursor? = ctx.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        return c?.use {
            // An empty cursor or a missing or null SIZE column both fall through to -1.
            if (!it.moveToFirst()) null
            else {
                val idx = it.getColumnIndex(OpenableColumns.SIZE)
                if (idx >= 0 && !it.isNull(idx)) it.getLong(idx) else null
            }
        } ?: -1L
    }

    private fun scale(bmp: Bitmap, maxEdge: Int): Bitmap {
        val edge = maxOf(bmp.width, bmp.height)
        if (edge <= maxEdge) return bmp
        val ratio = maxEdge.toFloat() / edge.toFloat()
        // Example: 4000×3000 gives a ratio of 0.48 and a size of 1920×1440; coerceAtLeast keeps an
        // extremely thin image from getting a zero edge.
        val w = (bmp.width * ratio).toInt().coerceAtLeast(1)
        val h = (bmp.height * ratio).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bmp, w, h, true)
    }

    private fun toJpeg(bmp: Bitmap, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return out.toByteArray()
    }

    private fun peek(ctx: Context, uri: Uri, len: Int): ByteArray {
        ctx.contentResolver.openInputStream(uri)?.use { inp ->
            val b = ByteArray(len)
            // A single read may return fewer than len bytes, so the result is trimmed to n; an
            // empty array means nothing could be read.
            val n = inp.read(b)
            if (n <= 0) return ByteArray(0)
            return b.copyOf(n)
        }
        return ByteArray(0)
    }

    private fun isJpeg(b: ByteArray) =
        b.size >= 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() && b[2] == 0xFF.toByte()

    private fun isPng(b: ByteArray) =
        b.size >= 8 && b[0] == 0x89.toByte() && b[1] == 0x50.toByte() && b[2] == 0x4E.toByte() && b[3] == 0x47.toByte()

    private fun isWebp(b: ByteArray) =
        b.size >= 12 && b.copyOfRange(0, 4).contentEquals("RIFF".toByteArray())
            && b.copyOfRange(8, 12).contentEquals("WEBP".toByteArray())

    // An ISO base media "ftyp" box counts as video unless its brand is a HEIF image brand
    private fun isMp4(b: ByteArray): Boolean {
        if (b.size < 8) return false
        val box = b.copyOfRange(4, 8).contentEquals("ftyp".toByteArray())
        if (!box) return false
        // With fewer than 12 bytes the brand is empty, so any ftyp box counts as video.
        val brand = if (b.size >= 12) b.copyOfRange(8, 12).toString(Charsets.US_ASCII).lowercase() else ""
        val heifBrands = listOf("heic", "heix", "mif1", "msf1", "hevc", "hevx")
        return brand !in heifBrands
    }

    private fun isWebm(b: ByteArray) =
        b.size >= 4 && b[0] == 0x1A.toByte() && b[1] == 0x45.toByte()
            && b[2] == 0xDF.toByte() && b[3] == 0xA3.toByte()

    // Downsamples very large images while decoding
    fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val long = maxOf(info.size.width, info.size.height)
        // Images up to 3840 pixels decode at full size; for example, 8000 gives a sample of 4,
        // about 2000 pixels, which scale() then reduces.
        if (long > MAX_EDGE * 2) {
            val sample = (long / MAX_EDGE).coerceAtLeast(1)
            decoder.setTargetSampleSize(sample)
        }
        // Asks for a bitmap in ordinary software memory rather than a hardware one.
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
