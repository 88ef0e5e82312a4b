// Stand-in for the school app's backend API, for tests and local runs: an HTTP server on
// 127.0.0.1 with routing, token checks, tenant gates and error answers over the in-memory Store.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import kotlinx.serialization.json.*

/** Raw bytes to answer with instead of JSON. */
class Raw(val bytes: ByteArray, val contentType: String)

/** One request: its parts, the signed-in user (on authenticated routes) and body helpers. */
class Call(
    val exchange: HttpExchange, val method: String, val path: String,
    val params: Map<String, String>, val query: Map<String, String>,
) {
    var token: String? = null
    var user: UserRec? = null
    val me: UserRec get() = user!!
    val bytes: ByteArray by lazy { exchange.requestBody.readBytes() }
    val json: JsonObject by lazy {
        runCatching { Json.parseToJsonElement(bytes.decodeToString()) as JsonObject }
            .getOrElse { throw badRequest("The body must be a JSON object") }
    }

    fun has(name: String): Boolean = name in json

    /** An optional string field; present but not a string (or null) is a bad request. */
    fun str(name: String): String? {
        val value = json[name] ?: return null
        if (value is JsonNull) return null
        if (value !is JsonPrimitive || !value.isString) throw badRequest("$name must be a string")
        return value.content
    }

    fun required(name: String): String =
        str(name)?.takeIf { it.isNotBlank() } ?: throw badRequest("$name is required")
}

fun badRequest(message: String) = ApiError(400, "bad_request", message)

fun notFound(message: String = "Not found") = ApiError(404, "not_found", message)

private class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: (Call) -> Any)

class SchoolServer private constructor(private val http: HttpServer, val store: Store) {
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port$PREFIX"
    private val routes = mutableListOf<Route>()

    fun stop() = http.stop(0)

    internal fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Any) {
        routes += Route(method, pattern.split('/').filter { it.isNotEmpty() }, auth, handler)
    }

    init {
        authRoutes()
        userRoutes()
        schoolRoutes()
        notificationRoutes()
        fileRoutes()
        accountRoutes()
        homeRoutes()
        messagingRoutes()
        homeworkRoutes()
        examRoutes()
        questionBankRoutes()
        resultRoutes()
        libraryRoutes()
        onlineClassRoutes()
        attendanceRoutes()
        scheduleRoutes()
        peopleRoutes()
        setupRoutes()
        feeRoutes()
        libraryItemRoutes()
    }

    internal fun ok() = buildJsonObject { put("ok", true) }

    private fun authRoutes() {
        route("POST", "/auth/login", auth = false) { call ->
            val (token, user) = store.login(call.required("username"), call.required("password"))
            buildJsonObject {
                put("token", token)
                put("user", store.userJson(user))
                put("webauthn_required", false)
            }
        }
        route("POST", "/auth/logout") { call ->
            store.revoke(call.token!!)
            ok()
        }
        route("DELETE", "/auth/sessions/current") { call ->
            store.revoke(call.token!!)
            buildJsonObject {
                put("ok", true)
                put("current", true)
            }
        }
        route("POST", "/auth/change-password") { call ->
            val current = call.required("current_password")
            val next = call.str("new_password") ?: throw badRequest("new_password is required")
            if (!store.checkPassword(call.me, current)) {
                throw ApiError(400, "invalid_password", "The current password is wrong")
            }
            if (next.length < Store.MIN_PASSWORD) {
                throw ApiError(422, "password_too_short", "The new password needs at least ${Store.MIN_PASSWORD} characters")
            }
            store.setPassword(call.me, next)
            call.me.mustChangePassword = false
            ok()
        }
        route("POST", "/auth/phone/send-code", auth = false) { call ->
            val phone = call.required("phone").trim()
            store.sendCode(phone)
            buildJsonObject {
                put("ok", true)
                put("phone", phone)
                put("expires_in_seconds", Store.CODE_SECONDS)
                put("resend_after_seconds", Store.RESEND_SECONDS)
            }
        }
        route("POST", "/auth/phone/verify", auth = false) { call ->
            val phone = call.required("phone").trim()
            store.useCode(phone, call.required("code").trim())
            buildJsonObject {
                put("ok", true)
                put("phone", phone)
                put("token", store.randomId())
            }
        }
    }

    private fun userRoutes() {
        route("GET", "/me") { call -> store.userJson(call.me) }
        route("PATCH", "/me") { call ->
            val me = call.me
            val values = listOf("first_name", "last_name", "email", "phone", "address", "avatar_url", "locale")
                .filter(call::has)
                .associateWith(call::str)
            values["first_name"]?.let { me.firstName = it }
            values["last_name"]?.let { me.lastName = it }
            values["email"]?.let { me.email = it }
            if ("phone" in values) me.phone = values["phone"]
            if ("address" in values) me.address = values["address"]
            if ("avatar_url" in values) me.avatarUrl = values["avatar_url"]
            if ("locale" in values) me.locale = values["locale"]
            store.userJson(me)
        }
        route("POST", "/me/phone/confirm") { call ->
            val phone = call.required("phone").trim()
            store.useCode(phone, call.required("code").trim())
            call.me.phone = phone
            call.me.phoneVerifiedAt = store.now()
            store.userJson(call.me)
        }
        route("PATCH", "/users/{id}/profile") { call ->
            val user = store.users[call.params["id"]] ?: throw notFound("No such user")
            val me = call.me
            val isSchoolAdmin = me.role == "school_admin" && me.schoolId != null && me.schoolId == user.schoolId
            if (user.id != me.id && !isSchoolAdmin) throw ApiError(403, "forbidden", "Not allowed")
            val fields = listOf("display_name", "email", "school", "grade", "bio", "avatar_url")
                .filter(call::has)
                .associateWith(call::str)
            fields["display_name"]?.trim()?.let { name ->
                user.firstName = name.substringBefore(' ')
                user.lastName = name.substringAfter(' ', "").trim()
            }
            fields["email"]?.let { user.email = it }
            if ("school" in fields) user.schoolLabel = fields["school"]
            if ("grade" in fields) user.grade = fields["grade"]
            if ("bio" in fields) user.bio = fields["bio"]
            if ("avatar_url" in fields) user.avatarUrl = fields["avatar_url"]
            val school = user.schoolId?.let(store.schools::get) ?: throw notFound("The user has no school")
            store.schoolJson(school)
        }
    }

    /** The school of the path, if the caller belongs to it or is a platform admin. */
    private fun schoolFor(call: Call): SchoolRec {
        val school = store.schools[call.params["id"]] ?: throw notFound("No such school")
        if (call.me.role != "platform_admin" && call.me.schoolId != school.id) {
            throw ApiError(403, "forbidden", "Not allowed")
        }
        return school
    }

    private fun schoolRoutes() {
        route("GET", "/schools/{id}") { call -> store.schoolJson(schoolFor(call)) }
        route("GET", "/schools/{id}/settings") { call -> store.settingsJson(schoolFor(call)) }
        route("GET", "/schools/{id}/messages/unread-count") { call ->
            val school = schoolFor(call)
            if (school.features["direct_messages"] == false) {
                throw ApiError(403, "feature_disabled", "Messages are turned off for this school", feature = "direct_messages")
            }
            buildJsonObject { put("count", store.unreadMessages(school.id, call.me.id)) }
        }
        route("POST", "/devices") { call ->
            val token = call.required("token")
            val platform = call.str("platform") ?: "android"
            store.devices.getOrPut(call.me.id) { linkedSetOf() } += token to platform
            ok()
        }
        route("DELETE", "/devices/{token}") { call ->
            val platform = call.query["platform"]
            store.devices[call.me.id]?.removeAll {
                it.first == call.params["token"] && (platform == null || it.second == platform)
            }
            ok()
        }
        route("GET", "/app/release", auth = false) { call ->
            val version = call.query["version"]?.let { it.toIntOrNull() ?: throw badRequest("version must be a number") }
            buildJsonObject {
                put("update_required", version != null && version < store.minVersion)
                put("latest_version", store.latestVersion)
                put("min_version", store.minVersion)
                put("store_url", "https://store.app.example/zclass")
            }
        }
    }

    private fun notificationRoutes() {
        route("GET", "/notifications") { call ->
            val limit = call.query["limit"]?.let { it.toIntOrNull() ?: throw badRequest("limit must be a number") } ?: 30
            JsonArray(store.notificationsOf(call.me.id).asReversed().take(limit.coerceAtLeast(0)).map(store::notificationJson))
        }
        route("GET", "/notifications/unread-count") { call ->
            buildJsonObject { put("count", store.notificationsOf(call.me.id).count { it.readAt == null }) }
        }
        route("GET", "/notifications/inbox") { call ->
            val since = call.query["since"]?.let {
                runCatching { Instant.parse(it) }.getOrElse { throw badRequest("since must be an ISO-8601 instant") }
            }
            val items = store.notificationsOf(call.me.id).filter { since == null || it.createdAt.isAfter(since) }
            buildJsonObject {
                put("items", JsonArray(items.map(store::notificationJson)))
                put("server_time", store.now().toString())
            }
        }
        route("POST", "/notifications/{id}/read") { call ->
            val note = store.notification(call.me.id, call.params["id"]!!)
            if (note.readAt == null) note.readAt = store.now()
            ok()
        }
        route("DELETE", "/notifications/{id}") { call ->
            store.notification(call.me.id, call.params["id"]!!).dismissed = true
            ok()
        }
    }

    private fun fileRoutes() {
        route("POST", "/uploads") { call ->
            val parts = multipart(call)
            val file = parts["file"]?.takeIf { it.filename != null } ?: throw badRequest("A file part is required")
            val purpose = parts["purpose"]?.bytes?.decodeToString()
            val saved = store.saveFile(call.me, file.filename!!, file.contentType, purpose, file.bytes)
            buildJsonObject {
                put("key", saved.key)
                put("name", saved.name)
                put("content_type", saved.contentType)
                put("size", saved.bytes.size)
            }
        }
        route("GET", "/files/{key}") { call ->
            val file = store.files[call.params["key"]] ?: throw notFound("No such file")
            val me = call.me
            if (me.role != "platform_admin" && me.id != file.ownerId && me.schoolId != file.schoolId) throw notFound("No such file")
            Raw(file.bytes, file.contentType)
        }
    }

    private class Part(val filename: String?, val contentType: String, val bytes: ByteArray)

    /** Splits a multipart/form-data body into its parts by name (bytes kept as they are). */
    private fun multipart(call: Call): Map<String, Part> {
        val type = call.exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = Regex("""boundary="?([^";]+)"?""").find(type)?.groupValues?.get(1)
        if (!type.startsWith("multipart/form-data") || boundary == null) throw badRequest("Expected multipart/form-data")
        val body = String(call.bytes, Charsets.ISO_8859_1)
        val parts = mutableMapOf<String, Part>()
        for (chunk in body.split("--$boundary").drop(1)) {
            if (chunk.startsWith("--")) break
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) throw badRequest("Malformed multipart body")
            val headers = chunk.substring(0, headerEnd)
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("""(?:^|;)\s*name="([^"]*)"""", RegexOption.MULTILINE).find(headers)?.groupValues?.get(1) ?: continue
            val filename = Regex("""filename="([^"]*)"""").find(headers)?.groupValues?.get(1)
            val contentType = Regex("""(?i)content-type:\s*(\S+)""").find(headers)?.groupValues?.get(1)
            parts[name] = Part(filename, contentType ?: "application/octet-stream", content.toByteArray(Charsets.ISO_8859_1))
        }
        return parts
    }

    /** Refuses requests the caller's school may not make in its current state. */
    private fun checkTenant(call: Call) {
        val school = call.me.schoolId?.let(store.schools::get) ?: return
        if (call.path.startsWith("/auth/")) return
        if (!school.isActive || school.lifecycleStatus == "suspended" || school.lifecycleStatus == "offboarding") {
            throw ApiError(423, "tenant_suspended", "This school is suspended")
        }
        if (call.method == "GET") return
        val exempt = call.path.startsWith("/devices") || call.path.startsWith("/notifications")
        if (school.lifecycleStatus == "read_only" && !exempt && call.path != "/me/phone/confirm") {
            throw ApiError(409, "tenant_read_only", "This school is read-only")
        }
        if (school.subscriptionStatus in setOf("pending", "pending_payment") && call.me.role == "school_admin" && !exempt) {
            throw ApiError(402, "activation_required", "The school's subscription must be activated first")
        }
    }

    private fun dispatch(exchange: HttpExchange): Any {
        val rawPath = exchange.requestURI.path
        if (!rawPath.startsWith("$PREFIX/")) throw notFound()
        val segments = rawPath.removePrefix(PREFIX).split('/').filter { it.isNotEmpty() }
        val method = exchange.requestMethod.uppercase()
        for (route in routes) {
            if (route.method != method || route.pattern.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.pattern.indices.all { i ->
                val part = route.pattern[i]
                if (part.startsWith("{")) {
                    params[part.trim('{', '}')] = segments[i]
                    true
                } else {
                    part == segments[i]
                }
            }
            if (!matches) continue
            val call = Call(exchange, method, "/" + segments.joinToString("/"), params, query(exchange))
            if (route.auth) {
                val header = exchange.requestHeaders.getFirst("Authorization").orEmpty()
                call.token = header.removePrefix("Bearer ").trim().takeIf { header.startsWith("Bearer ") }
                call.user = store.authenticate(call.token)
                checkTenant(call)
            }
            return route.handler(call)
        }
        throw notFound()
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            val value = it.substringAfter('=', "")
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun handle(exchange: HttpExchange) {
        try {
            when (val reply = synchronized(store) { dispatch(exchange) }) {
                is Raw -> send(exchange, 200, reply.contentType, reply.bytes)
                is JsonElement -> send(exchange, 200, JSON_TYPE, reply.toString().toByteArray())
                else -> error("unexpected reply $reply")
            }
        } catch (e: ApiError) {
            val body = buildJsonObject {
                put("error", e.message)
                put("code", e.code)
                e.retryAfterSeconds?.let { put("retry_after_seconds", it) }
                e.feature?.let { put("feature", it) }
            }
            e.retryAfterSeconds?.let { exchange.responseHeaders.set("Retry-After", it.toString()) }
            send(exchange, e.status, JSON_TYPE, body.toString().toByteArray())
        } catch (e: Exception) {
            val body = buildJsonObject {
                put("error", e.toString())
                put("code", "internal")
            }
            send(exchange, 500, JSON_TYPE, body.toString().toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val PREFIX = "/api/v1"
        private const val JSON_TYPE = "application/json; charset=utf-8"

        /** Binds 127.0.0.1:[port] (0 picks a free port) and starts serving. */
        fun start(port: Int = 0): SchoolServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val server = SchoolServer(http, Store())
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}

fun main(args: Array<String>) {
    val server = SchoolServer.start(args.firstOrNull()?.toInt() ?: 0)
    server.store.onCode = { phone, code -> println("sms to $phone: code $code") }
    println("stand-in school server on ${server.baseUrl}")
    println("accounts (password ${Store.SEED_PASSWORD}):")
    server.store.users.values.forEach { println("  ${it.username.padEnd(10)} ${it.role}") }
    Thread.currentThread().join()
}
