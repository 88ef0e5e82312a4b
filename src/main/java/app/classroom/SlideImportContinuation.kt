/*
 * Imports a PDF or image picked by the user as the slide deck of a live session. The bytes are
 * read from the URI, their format is detected from content, and a cache copy is written. For a PDF
 * the pages are counted. The original is uploaded and then registered with the session. The
 * Compose states are set only after both calls succeed; any thrown error instead becomes a
 * localized text in messageState.
 */
package app.classroom

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping.errorMessage
import app.localization.LocaleStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import java.io.File

suspend fun SlideImportContinuation(
    strings: LocaleStrings,
    context: Context,
    session: JoinResponse,
    uri: Uri,
    slideRepository: SchoolApiClient,
    fileState: MutableState<File?>,
    busyState: MutableState<Boolean>,
    progressState: MutableState<Int>,
    pageCountState: MutableState<Int>,
    keyState: MutableState<String?>,
    errorState: MutableState<String?>,
    doneState: MutableState<Boolean>,
    outputState: MutableState<File?>,
    messageState: MutableState<String?>,
) {
    runCatching {
        val bytes = withContext(Dispatchers.IO) { context.readUriBytes(uri) }
        // The format comes from the bytes, not the name; a null result throws, and runCatching
        // turns that into the message.
        val format = detectFileFormat(bytes)
            ?: error(if (strings.isPersian) "فایل PDF یا تصویر (JPG، PNG، WebP) انتخاب کنید." else "Choose a PDF or an image (JPG, PNG, WebP).")
        // Any format other than png, jpeg or webp is treated as PDF.
        val extension = when (format) {
            "png" -> "png"
            "jpeg" -> "jpg"
            "webp" -> "webp"
            else -> "pdf"
        }
        val contentType = when (format) {
            "png" -> "image/png"
            "jpeg" -> "image/jpeg"
            "webp" -> "image/webp"
            else -> "application/pdf"
        }
        // A null or blank display name falls back to "slides".
        val rawName = withContext(Dispatchers.IO) { context.displayNameFor(uri) }
            ?.substringAfterLast('/')
            ?.ifBlank { "slides" }
            ?: "slides"
        // "lecture" with JPEG bytes becomes "lecture.jpg"; a name already holding any dot is kept
        // as is.
        val fileName = if (!rawName.contains('.')) "$rawName.$extension" else rawName
        // The name depends only on session id and extension, so re-importing the same type for a
        // session overwrites the earlier copy.
        val file = File(context.cacheDir, "slides-${session.session.id}-local.$extension")
        withContext(Dispatchers.IO) { file.writeBytes(bytes) }
        val pages = if (format == "pdf") {
            withContext(Dispatchers.IO) {
                // The renderer reads the cache file just written; use closes both renderer and
                // descriptor.
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                    PdfRenderer(descriptor).use { renderer -> renderer.pageCount }
                }
            }
        } else {
            1
        }
        // Upload the original file, then register it as the session's presentation.
        val presentation = withContext(Dispatchers.IO) {
            slideRepository.uploadPresentation(
                bytes = bytes,
                fileName = fileName,
                contentType = contentType,
            )
        }
        withContext(Dispatchers.IO) {
            // The title drops the last extension, so "week1.pdf" gives "week1" and ".pdf" gives
            // "slides".
            slideRepository.setPresentation(
                sessionId = session.session.id,
                presentationKey = presentation.key,
                title = fileName.substringBeforeLast('.').ifBlank { "slides" },
                pages = pages,
            )
        }
        fileState.value = file
        pageCountState.value = pages
        keyState.value = presentation.key
        busyState.value = true
        progressState.value = 1
        errorState.value = null
        doneState.value = false
        outputState.value = null
    }.onFailure { error -> messageState.value = errorMessage(error, strings) }
}
