package ltd.adamcodes.zclass.data

import android.graphics.Bitmap

/** Bytes of a gallery attachment with an optional decoded preview. */
data class PreparedGallery(
    val bytes: ByteArray,
    val filename: String,
    val mime: String,
    val mediaType: String,
    val preview: Bitmap?,
)
