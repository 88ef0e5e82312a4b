/*
 * Clears a non-null message state after two seconds, leaving null untouched.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clearMessage(messageState: MutableState<String?>) {
    if (messageState.value != null) {
        delay(2000L)
        messageState.value = null
    }
}
