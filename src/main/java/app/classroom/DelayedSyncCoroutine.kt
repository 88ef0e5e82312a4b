/*
 * Waits 1.2 seconds, then calls CallScreenComponents.markStartedOnce; cancellation during that
 * pause skips the call entirely.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun delayedSyncCoroutine(
    scope: CoroutineScope,
    stateHolder: MutableState<Any?>,
    action: () -> Unit,
    room: Room,
) {
    delay(1_200)
    CallScreenComponents.markStartedOnce(scope, stateHolder, action, room)
}
