/*
 * Keeps one live WebSocket open for a session and retries with growing delays when opening it
 * fails. The socket is opened through api.openLiveSocket with a SocketListener built on this
 * session. Events flow out through eventFlow and the link state through connected. Once closed is
 * set, both connect and scheduleReconnect stop doing anything.
 */
package app.classroom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import ltd.adamcodes.zclass.data.SchoolApiClient
import okhttp3.WebSocket

internal class SocketSession(
    internal val api: SchoolApiClient,
    private val sessionId: String,
    private val scope: CoroutineScope,
) {
    /**
     * Unknown keys are ignored, so payloads with extra fields still decode.
     */
    internal val json = Json { ignoreUnknownKeys = true }
    /**
     * Up to 64 events can wait in the buffer for slow collectors before emit suspends or tryEmit
     * fails.
     */
    internal val events = MutableSharedFlow<RoomEventBase>(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<RoomEventBase> = events.asSharedFlow()
    internal val connectedState = MutableStateFlow(false)
    private val connectedFlow = connectedState.asStateFlow()
    internal var socket: WebSocket? = null
    internal var reconnectJob: Job? = null
    internal var retryCount = 0
    /**
     * Volatile, so a close from another thread is seen by the next connect or reconnect check.
     */
    @Volatile internal var closed = false

    val connected: StateFlow<Boolean> get() = connectedFlow

    fun connect() {
        if (closed) return
        // An exception from opening the socket becomes a null socket, which then schedules a
        // retry.
        socket = runCatching {
            api.openLiveSocket(sessionId, SocketListener(this))
        }.getOrNull()
        if (socket == null) scheduleReconnect()
    }

    internal fun scheduleReconnect() {
        // If a retry is already pending, no second one is started, so repeated failures never
        // stack jobs.
        if (closed || reconnectJob?.isActive == true) return
        // Exponential backoff, capped at 15 seconds.
        val delayMs = (1_000L * (1L shl minOf(retryCount, 4))).coerceAtMost(15_000L)
        // With retryCount 0 to 3 the delay is 1, 2, 4 and 8 seconds. From 4 on, the shift stays at
        // 4, and the 16 seconds this gives is clamped to 15.
        retryCount += 1
        // reconnectJob is cleared before connect, so a failure inside that connect passes the
        // active-job guard and can schedule the next attempt.
        reconnectJob = scope.launch { kotlinx.coroutines.delay(delayMs); reconnectJob = null; connect() }
    }

    companion object {
        /** Returns the string content of [key] in [obj], or an empty string when it is absent or null. */
        internal fun stringField(key: String, obj: JsonObject): String =
            obj[key]?.jsonPrimitive?.contentOrNull ?: ""
    }
}
