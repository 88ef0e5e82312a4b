/*
 * Hides the flag, then shows it again after eight seconds unless paused, busy or disabled;
 * cancelling during the wait leaves it hidden.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun delayedFlagCoroutine(
    paused: Boolean,
    visibleState: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
    enabledState: MutableState<Boolean>,
) {
    visibleState.value = false
    if (!paused && !busyState.value && enabledState.value) {
        delay(8_000)
        visibleState.value = true
    }
}
