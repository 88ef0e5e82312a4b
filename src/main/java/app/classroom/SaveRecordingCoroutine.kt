/*
 * Fetches a recording into a per-recording app file, then publishes a copy through MediaStore on
 * API 29 (Android 10) and later. Both steps run in order inside one suspend call. Any exception
 * from the download or the copy propagates to the caller. On older versions only the app file is
 * written.
 */
package app.classroom

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import ltd.adamcodes.zclass.data.ApiClient

/**
 * Downloads one recording into the app's recording file and, on Android 10 and later, copies it
 * into Downloads/Klassyn through MediaStore.
 */
internal class SaveRecordingCoroutine(
    private val apiClient: ApiClient,
    private val recordingId: String,
    private val context: Context,
    private val displayName: String
) {
    suspend operator fun invoke() {
        val target = recordingFile(context, recordingId)
        // The progress callback is empty, so download progress is not reported.
        apiClient.downloadRecording(recordingId, target, { })

        val source = recordingFile(context, recordingId)
        // A blank display name falls back to a name built from the recording id.
        val title = displayName.ifBlank { "zclass-$recordingId" }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Replace characters that are not allowed in file names and limit the length.
            val cleanName = title.replace(Regex("[\\\\/:*?\"<>|]"), "-")
                .take(80)
                .ifBlank { source.name }
            val fileName = "$cleanName.mp4"
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, "video/mp4")
                put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + "/Klassyn"
                )
                // IS_PENDING set to 1 hides the entry from other apps while it is being written;
                // the update below sets it back to 0 once the copy is done.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            // A null uri means the insert failed; the copy is then skipped without an error and
            // only the app file remains.
            if (uri != null) {
                resolver.openOutputStream(uri)?.use { output ->
                    source.inputStream().use { input ->
                        input.copyTo(output)
                    }
                }
                values.clear()
                values.put(MediaStore.Downloads.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
        }
    }
}
