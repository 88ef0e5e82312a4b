package app.gestures

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The home's "needs your attention" mark (SlotRenderer case 23), and the chat's decoder of fetched image bytes (FileBytesDecoder). */
object GestureMetrics {
    fun attentionIcon(): ImageVector = Icons.Outlined.Warning

    /** The image in [bytes]; null when they hold none. */
    @JvmStatic fun decodeBytes(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
