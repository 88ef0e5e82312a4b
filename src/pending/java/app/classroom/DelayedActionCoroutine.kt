package app.classroom

import kotlinx.coroutines.delay

internal suspend fun runDelayedAction(delayMillis: Long, callback: LiveClassWebSocket) {
    // If the coroutine is cancelled during this delay, connect is never called.
    delay(delayMillis)
    callback.connect()
}
