/*
 * Suspends for delayMillis, then calls connect on the given socket session.
 */
package app.classroom

import kotlinx.coroutines.delay
import app.classroom.SocketSession as LiveClassWebSocket

internal suspend fun runDelayedAction(delayMillis: Long, callback: LiveClassWebSocket) {
    delay(delayMillis)
    callback.connect()
}
