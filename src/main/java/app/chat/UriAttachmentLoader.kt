/*
 * Turns a content Uri into a PendingAttachment in Compose state. Images become a JPEG photo;
 * anything else is read as raw bytes, with its name and MIME type taken from the ContentResolver.
 */
package app.chat

import androidx.compose.runtime.MutableState
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadUriAttachment(context: android.content.Context, uri: Uri, state: MutableState<PendingAttachment?>) {
    val imageBytes = withContext(Dispatchers.IO, MediaUriLoader(context, uri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> ltd.adamcodes.zclass.data.PreparedGallery?)
    // A null result or a non-image mediaType falls through to the raw-byte path.
    if (imageBytes != null && imageBytes.mediaType == "image") {
        state.value = PendingAttachment(imageBytes.bytes, "photo.jpg", "image/jpeg", "image")
        return
    }
    // If no bytes are read, the state is left unchanged.
    val fileBytes = withContext(Dispatchers.IO, UriBytesLoader(context, uri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> ByteArray?) ?: return
    val resolver = context.contentResolver
    val name = resolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
            // Keeps the trimmed part after the last slash, so "dir/report.pdf " becomes
            // "report.pdf". A missing or empty name becomes file.
            if (index >= 0) cursor.getString(index)?.substringAfterLast('/')?.trim() else null
        } else {
            null
        }
    }?.takeIf { it.isNotEmpty() } ?: "file"
    val mime = resolver.getType(uri) ?: "application/octet-stream"
    state.value = PendingAttachment(fileBytes, name, mime, "file")
}
