/*
 * Runs the recording save off the main thread and reports the outcome through two Compose states.
 */
package app.classroom

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ApiClient

/**
 * Saves a recording on the IO dispatcher. On success the done flag is set; the saving flag is
 * cleared whether or not the save succeeded.
 */
internal class DownloadRecordingCoroutine(
    private val apiClient: ApiClient,
    private val recordingId: String,
    private val context: Context,
    private val fileName: String,
    private val downloadingState: MutableState<Boolean>,
    private val savingState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        runCatching {
            // The save does blocking file and network IO, so it runs on the IO dispatcher. Its
            // exceptions are caught by the surrounding runCatching, so on failure only the saving
            // flag changes.
            withContext(Dispatchers.IO) {
                SaveRecordingCoroutine(apiClient, recordingId, context, fileName)()
            }
        }.onSuccess {
            downloadingState.value = true
            savingState.value = false
        }.onFailure {
            savingState.value = false
        }
    }
}
