package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/** A status message for the shell's snackbar: [kind] 1 is a notice, 2 a warning (an unstarted exam, no SMS credit). */
data class StatusMessage(val text: String, val kind: Int)

/** Shows status messages in the shell's snackbar; a warning stays longer. */
class StatusMessageHost(private val snackbar: SnackbarHostState) {
    suspend fun send(message: StatusMessage) {
        snackbar.showSnackbar(message.text, duration = if (message.kind == 2) SnackbarDuration.Long else SnackbarDuration.Short)
    }
}
