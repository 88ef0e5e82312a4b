/*
 * Turns a WebSocket's lifecycle and text frames into state on the owning SocketSession. Opening
 * resets the retry count and marks the session connected. Each text frame is parsed as a JSON
 * object, mapped by its "t" field to an event, and emitted on owner.events. A failure or close
 * marks the session disconnected and asks the owner to schedule a reconnect.
 */
package app.classroom

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ltd.adamcodes.zclass.data.ClassChatMessage
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.VirtualTablesView
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class SocketListener(
    private val owner: SocketSession
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        owner.retryCount = 0
        owner.connectedState.value = true
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Frames that are not JSON, or not a JSON object, become null through runCatching and are
        // dropped.
        val payload = runCatching { owner.json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
        // A missing or unknown "t", or a nested object that is absent or fails to decode, gives
        // null. "speaker" counts as granted only for a literal true. "chat_enabled" falls back to
        // true when the field is absent or not a boolean. "tables" decodes the whole payload.
        val event = when (payload["t"]?.jsonPrimitive?.contentOrNull) {
            "hello" -> JoinEvent
            "chat" -> (payload["message"] as? JsonObject)?.let { message ->
                runCatching { owner.api.decode(ClassChatMessage.serializer(), message) }.getOrNull()?.let(::ChatMessageHolder)
            }
            "hand" -> RaisedHand(SocketSession.stringField("student_id", payload), SocketSession.stringField("status", payload))
            "speaker" -> Speaker(SocketSession.stringField("student_id", payload), payload["granted"]?.jsonPrimitive?.booleanOrNull == true)
            "chat_enabled" -> ChatEnabled(payload["enabled"]?.jsonPrimitive?.booleanOrNull ?: true)
            "session" -> (payload["session"] as? JsonObject)?.let { sessionPayload ->
                runCatching { owner.api.decode(OnlineClassSession.serializer(), sessionPayload) }.getOrNull()?.let(::Session)
            }
            "tables" -> runCatching { owner.api.decode(VirtualTablesView.serializer(), payload) }.getOrNull()?.let(::Tables)
            "attendance" -> AckEvent
            "resync" -> LeaveEvent
            "ended" -> StageEvent
            else -> null
        }
        // The result of tryEmit is ignored, so an event the flow refuses is lost.
        if (event != null) owner.events.tryEmit(event)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        owner.connectedState.value = false
        // Client errors (4xx) mark the session as closed
        if ((response?.code ?: 0) in 400..499) owner.closed = true
        // The reconnect is requested even when closed was just set.
        owner.scheduleReconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        owner.connectedState.value = false
        // A reconnect is requested whatever the close code.
        owner.scheduleReconnect()
    }
}
