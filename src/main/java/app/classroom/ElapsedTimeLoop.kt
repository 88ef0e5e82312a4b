/*
 * Keeps a text state showing how long a session has been running, looping until the coroutine's
 * scope is cancelled. Each pass rereads the session's start time, so a session swapped into
 * messageState shows up on the next tick.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import java.time.Instant
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ltd.adamcodes.zclass.data.OnlineClassSession

// ── Elapsed Timer ───────────────────────────────────────────────────────────────

// Refreshes the time elapsed since the session started once per second.
suspend fun CoroutineScope.elapsedTimeLoop(
    messageState: MutableState<OnlineClassSession>,
    elapsedState: MutableState<String>
) {
    while (isActive) {
        val starsAt = messageState.value.starts_at
        elapsedState.value = if (starsAt.isNullOrBlank()) {
            ""
        } else {
            // An unparsable timestamp yields empty text instead of throwing out of the loop.
            val started = runCatching { Instant.parse(starsAt) }.getOrNull()
            if (started == null) {
                ""
            } else {
                // A start time in the future clamps to zero. For example, 3725 seconds gives
                // 1:02:05, while 125 seconds gives 02:05.
                val seconds = max(0L, (System.currentTimeMillis() - started.toEpochMilli()) / 1000).toInt()
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val secs = seconds % 60
                if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%02d:%02d".format(minutes, secs)
            }
        }
        delay(1000)
    }
}
