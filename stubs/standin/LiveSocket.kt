// Stand-in for the school app's backend API: the online classes' live socket. The JDK's
// HttpServer can't take a WebSocket, so GET /online-classes/{id}/live redirects to this Java-WebSocket
// server on its own port with a one-time ticket; it sends each class's events to its sockets.
package standin

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class LiveSocket : WebSocketServer(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 1) {
    private val started = CountDownLatch(1)
    /** ticket to the class id it opens */
    private val tickets = ConcurrentHashMap<String, String>()

    init {
        isDaemon = true
        isReuseAddr = true
        start()
        started.await()
    }

    /** A one-time address of [classId]'s socket. */
    fun open(classId: String, ticket: String): String {
        tickets[ticket] = classId
        return "http://127.0.0.1:$port/live/$classId?ticket=$ticket"
    }

    /** Sends [event] to every socket open on [classId]. */
    fun send(classId: String, event: JsonObject) {
        connections.filter { it.getAttachment<String>() == classId }.forEach { runCatching { it.send(event.toString()) } }
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val ticket = handshake.resourceDescriptor.substringAfter("ticket=", "")
        val classId = tickets.remove(ticket)
        if (classId == null || handshake.resourceDescriptor.substringBefore('?') != "/live/$classId") {
            conn.close(4401, "unauthorized")
            return
        }
        conn.setAttachment(classId)
        conn.send(buildJsonObject { put("t", "hello") }.toString())
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {}

    override fun onMessage(conn: WebSocket, message: String) {}

    override fun onError(conn: WebSocket?, ex: Exception) {}

    override fun onStart() = started.countDown()
}
