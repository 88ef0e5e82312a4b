package app.classroom

import kotlinx.coroutines.delay

// Waits briefly, then calls both targets; a failure of the first one is ignored
internal suspend fun delayedCleanup(resource: androidx.compose.ui.focus.FocusRequester, job: androidx.compose.ui.platform.SoftwareKeyboardController?) {
    delay(250L)
    try {
        resource.requestFocus()
    } catch (e: Throwable) {
        // ignore
    }
    // A null job skips the second call. A non-null job shows the keyboard.
    if (job != null) {
        job.show()
    }
}
