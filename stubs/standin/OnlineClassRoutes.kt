// Stand-in for the school app's backend API: the onlineClasses area's routes and records:
// online classes, join tokens for the LiveKit stand-in, hands, speakers, chat, recording, slides and the end.
package standin

import java.time.Duration
import java.time.Instant
import java.util.Base64
import kotlinx.serialization.json.*

class OnlineClassRec(
    val id: String, val schoolId: String, val classId: String, val teacherId: String,
    val title: String, val startsAt: Instant, val minutes: Int, var status: String,
) {
    var chatEnabled = true
    var micsEnabled = true
    var recordingStatus = "none"
    var endedAt: Instant? = null
    /** student id to the time the hand went up */
    val hands = linkedMapOf<String, Instant>()
    val speakers = linkedSetOf<String>()
    val chat = mutableListOf<JsonObject>()
    /** who has joined, for live attendance */
    val present = linkedSetOf<String>()
    val guestCodes = mutableListOf<String>()
    /** each table's seated students */
    val tables = mutableListOf<MutableSet<String>>()
    var teacherTable: Int? = null
    var teacherTableMode: String? = null
    /** the slides shown: file key, name, page (from 1) and page count */
    var deckKey: String? = null
    var deckName: String? = null
    var deckPage = 1
    var deckPages = 0
}

/** The online classes, seeded with a live, an upcoming and a past class for 7A and a live one for 8B. */
class OnlineClasses(store: Store) {
    val classes = linkedMapOf<String, OnlineClassRec>()
    /** guest links sent by SMS: (phone, path); the stand-in SMS gateway */
    val sms = mutableListOf<Pair<String, String>>()
    /** the live socket, started by the first client that opens one */
    var socket: LiveSocket? = null

    init {
        val now = store.now()
        fun add(id: String, classId: String, title: String, startsAt: Instant, status: String) =
            OnlineClassRec(id, "school-1", classId, "u-teacher", title, startsAt, 45, status).also { classes[id] = it }
        add("oc-1", "class-7a", "Algebra live", now.minus(Duration.ofMinutes(10)), "live")
        add("oc-2", "class-7a", "Science tomorrow", now.plus(Duration.ofDays(1)), "scheduled")
        add("oc-3", "class-7a", "History review", now.minus(Duration.ofDays(2)), "ended").apply {
            endedAt = startsAt.plus(Duration.ofMinutes(45))
            recordingStatus = "ready"
        }
        add("oc-4", "class-8b", "Geometry live", now.minus(Duration.ofMinutes(5)), "live")
    }
}

internal fun SchoolServer.onlineClassRoutes() {
    val data = { store.area(OnlineClasses::class.java) { OnlineClasses(it) } }

    /** The class ids whose online classes the user may see. */
    fun classIdsOf(me: UserRec, studentId: String?): Set<String> = when (me.role) {
        "teacher" -> store.classes.values.filter { me.id in it.teacherIds }.map { it.id }.toSet()
        "student" -> setOfNotNull(me.classId)
        "parent" -> me.children.map { it.studentId }.filter { studentId == null || it == studentId }
            .mapNotNull { store.users[it]?.classId }.toSet()
        "school_admin", "principal" -> store.classes.values.filter { it.schoolId == me.schoolId }.map { it.id }.toSet()
        else -> emptySet()
    }

    fun session(call: Call): OnlineClassRec {
        val rec = data().classes[call.params["id"]] ?: throw notFound("No such online class")
        if (rec.classId !in classIdsOf(call.me, null)) throw notFound("No such online class")
        return rec
    }

    fun teacherOf(call: Call): OnlineClassRec = session(call).also {
        if (call.me.id != it.teacherId) throw ApiError(403, "forbidden", "Only the class's teacher may do that")
    }

    fun json(rec: OnlineClassRec, me: UserRec) = buildJsonObject {
        put("id", rec.id)
        put("school_id", rec.schoolId)
        put("class_id", rec.classId)
        put("teacher_id", rec.teacherId)
        put("title", rec.title)
        put("starts_at", rec.startsAt.toString())
        put("ends_at", (rec.endedAt ?: rec.startsAt.plus(Duration.ofMinutes(rec.minutes.toLong()))).toString())
        put("duration_minutes", rec.minutes)
        put("status", rec.status)
        put("chat_enabled", rec.chatEnabled)
        put("class_name", store.classes[rec.classId]?.name)
        put("teacher_name", store.users[rec.teacherId]?.let { "${it.firstName} ${it.lastName}" })
        put("can_join", rec.status == "live" && me.role in setOf("teacher", "student"))
        put("is_teacher", me.id == rec.teacherId)
        put("recording_available", rec.recordingStatus == "ready")
        put("recording_status", rec.recordingStatus)
        put("mode", "interactive")
        put("presentation_key", rec.deckKey); put("presentation_name", rec.deckName); put("presentation_active", rec.deckKey != null)
        put("presentation_page", rec.deckKey?.let { rec.deckPage }); put("presentation_page_count", rec.deckKey?.let { rec.deckPages })
        put("created_at", rec.startsAt.toString())
    }

    fun person(prefix: String, user: UserRec?) = buildJsonObject {
        put("${prefix}first_name", user?.firstName)
        put("${prefix}last_name", user?.lastName)
    }

    /** Sends event [type] to the class's live sockets. */
    fun event(rec: OnlineClassRec, type: String, fields: JsonObjectBuilder.() -> Unit = {}) =
        data().socket?.send(rec.id, buildJsonObject { put("t", type); fields() })

    fun hands(rec: OnlineClassRec) = JsonArray(rec.hands.map { (id, at) ->
        JsonObject(buildJsonObject {
            put("session_id", rec.id); put("student_id", id); put("raised_at", at.toString()); put("status", "raised")
        } + person("student_", store.users[id]))
    })

    fun speakers(rec: OnlineClassRec) =
        JsonArray(rec.speakers.map { JsonObject(mapOf("student_id" to JsonPrimitive(it)) + person("student_", store.users[it])) })

    route("GET", "/online-classes") { call ->
        val ids = classIdsOf(call.me, call.query["student_id"])
        val past = call.query["scope"] == "past"
        JsonArray(data().classes.values.filter { it.classId in ids && (it.status == "ended") == past }
            .sortedBy { it.startsAt }.map { json(it, call.me) })
    }
    route("GET", "/online-classes/{id}") { call -> json(session(call), call.me) }
    route("GET", "/online-classes/{id}/live") { call ->
        val rec = session(call)
        if (rec.status != "live") throw ApiError(409, "not_live", "The class is not live")
        val socket = data().socket ?: LiveSocket().also { data().socket = it }
        call.exchange.responseHeaders.set("Location", socket.open(rec.id, store.randomId().filter(Char::isLetterOrDigit)))
        throw ApiError(307, "redirect", "The live socket is elsewhere")
    }
    route("POST", "/online-classes/{id}/join") { call ->
        val rec = session(call)
        val me = call.me
        if (me.role !in setOf("teacher", "student")) throw ApiError(403, "forbidden", "Only the teacher and students join a class")
        if (rec.status != "live") throw ApiError(409, "not_live", "This class is not open to join yet")
        if (rec.present.add(me.id)) event(rec, "attendance")
        val room = "room-${rec.id}"
        val teacher = me.id == rec.teacherId
        // A LiveKit-shaped access token: the stand-in SDK reads identity, name and room from its claims.
        val enc = Base64.getUrlEncoder().withoutPadding()
        val claims = buildJsonObject {
            put("sub", me.id); put("name", "${me.firstName} ${me.lastName}")
            put("video", buildJsonObject { put("room", room); put("roomJoin", true) })
            put("exp", store.now().epochSecond + 6 * 3600)
        }
        // A real LiveKit access token is an HS256 JWT whose third segment is an HMAC-SHA256 of the
        // header and claims made with the API secret, and LiveKit rejects any token whose
        // signature does not check. Here the third segment is only the Base64 of a random id, so
        // the header's HS256 does not match how the token is actually formed.
        val token = listOf("""{"alg":"HS256","typ":"JWT"}""", claims.toString()).joinToString(".") { enc.encodeToString(it.toByteArray()) } +
            "." + enc.encodeToString(store.randomId().toByteArray())
        buildJsonObject {
            put("token", token)
            put("livekit_url", "ws://127.0.0.1:$port/livekit")
            put("room_name", room)
            put("role", if (teacher) "teacher" else "student")
            put("can_publish", teacher || me.id in rec.speakers)
            put("session", json(rec, me))
        }
    }
    route("POST", "/online-classes/{id}/end") { call ->
        val rec = teacherOf(call)
        rec.status = "ended"
        rec.endedAt = store.now()
        if (rec.recordingStatus == "recording") rec.recordingStatus = "ready"
        event(rec, "ended")
        json(rec, call.me)
    }
    route("GET", "/online-classes/{id}/hands") { call -> hands(session(call)) }
    route("POST", "/online-classes/{id}/hand") { call ->
        val rec = session(call)
        if (call.me.role != "student") throw ApiError(403, "forbidden", "Only students raise a hand")
        rec.hands.putIfAbsent(call.me.id, store.now())
        event(rec, "hand") { put("student_id", call.me.id); put("status", "raised") }
        ok()
    }
    route("DELETE", "/online-classes/{id}/hand") { call ->
        val rec = session(call)
        if (rec.hands.remove(call.me.id) != null) event(rec, "hand") { put("student_id", call.me.id); put("status", "lowered") }
        ok()
    }
    route("GET", "/online-classes/{id}/speakers") { call -> speakers(session(call)) }
    route("POST", "/online-classes/{id}/speakers/{studentId}") { call ->
        val rec = teacherOf(call)
        val student = call.params["studentId"]!!
        if (store.classes[rec.classId]?.studentIds?.contains(student) != true) throw notFound("No such student in this class")
        rec.speakers += student
        rec.hands.remove(student)
        event(rec, "speaker") { put("student_id", student); put("granted", true) }
        speakers(rec)
    }
    route("DELETE", "/online-classes/{id}/speakers/{studentId}") { call ->
        val rec = teacherOf(call)
        rec.speakers -= call.params["studentId"]!!
        event(rec, "speaker") { put("student_id", call.params["studentId"]); put("granted", false) }
        speakers(rec)
    }
    route("GET", "/online-classes/{id}/chat") { call ->
        val rec = session(call)
        val mine = rec.tables.indexOfFirst { call.me.id in it }
        val seen = rec.chat.filter { m -> m["table"]?.jsonPrimitive?.intOrNull.let { it == null || it == mine || call.me.id == rec.teacherId } }
        buildJsonObject { put("chat_enabled", rec.chatEnabled); put("messages", JsonArray(seen)) }
    }
    route("POST", "/online-classes/{id}/chat") { call ->
        val rec = session(call)
        val me = call.me
        if (!rec.chatEnabled && me.id != rec.teacherId) throw ApiError(403, "chat_disabled", "The teacher has turned the chat off")
        val body = call.required("body").trim()
        // A message to the sender's table is seen by that table and the teacher alone.
        val table = if (call.json["table"]?.jsonPrimitive?.booleanOrNull != true) null
            else rec.tables.indexOfFirst { me.id in it }.takeIf { it >= 0 } ?: throw ApiError(409, "no_table", "You are not at a table")
        val message = JsonObject(buildJsonObject {
            put("id", store.randomId()); put("session_id", rec.id); put("sender_id", me.id); put("body", body)
            put("created_at", store.now().toString()); put("sender_role", me.role); put("table", table)
        } + person("sender_", me))
        rec.chat += message
        if (table == null) event(rec, "chat") { put("message", message) }
        message
    }
    route("PATCH", "/online-classes/{id}/chat") { call ->
        val rec = teacherOf(call)
        rec.chatEnabled = call.json["enabled"]?.jsonPrimitive?.booleanOrNull ?: throw badRequest("enabled is required")
        event(rec, "chat_enabled") { put("enabled", rec.chatEnabled) }
        buildJsonObject { put("chat_enabled", rec.chatEnabled); put("messages", JsonArray(rec.chat)) }
    }
    route("POST", "/online-classes/{id}/recording") { call ->
        val rec = teacherOf(call)
        val active = call.json["active"]?.jsonPrimitive?.booleanOrNull ?: throw badRequest("active is required")
        if (rec.status != "live") throw ApiError(409, "not_live", "The class is not live")
        rec.recordingStatus = if (active) "recording" else "ready"
        event(rec, "session") { put("session", json(rec, store.user(rec.teacherId))) }
        buildJsonObject { put("recording_status", rec.recordingStatus); put("active", active) }
    }
    // The LiveKit stand-in carries no media: a ready recording is a placeholder of 64 bytes a second of class.
    route("GET", "/online-classes/{id}/recording/media") { call ->
        val rec = session(call)
        if (rec.recordingStatus != "ready") throw notFound("No recording")
        Raw(ByteArray(rec.minutes * 60 * 64) { (it % 251).toByte() }, "video/mp4")
    }
    // A class's materials: a ready recording and the slides last shown; the stand-in keeps no whiteboard pages.
    route("GET", "/online-classes/{id}/materials") { call ->
        val rec = session(call)
        buildJsonObject {
            put("session_id", rec.id); put("title", rec.title)
            put("available", rec.recordingStatus == "ready" || rec.deckKey != null)
            put("recording", buildJsonObject { put("available", rec.recordingStatus == "ready"); put("status", rec.recordingStatus) })
            put("presentation_key", rec.deckKey); put("presentation_name", rec.deckName)
            put("whiteboard_pages", JsonArray(emptyList()))
        }
    }
    route("POST", "/online-classes/{id}/mics") { call ->
        val rec = teacherOf(call)
        rec.micsEnabled = call.json["enabled"]?.jsonPrimitive?.booleanOrNull ?: throw badRequest("enabled is required")
        if (!rec.micsEnabled) rec.speakers.clear()
        buildJsonObject { put("enabled", rec.micsEnabled) }
    }
    route("GET", "/online-classes/{id}/attendance") { call ->
        val rec = teacherOf(call)
        val students = store.classes[rec.classId]?.studentIds.orEmpty().mapNotNull(store.users::get)
        buildJsonObject {
            put("session_id", rec.id)
            put("present_count", students.count { it.id in rec.present })
            put("absent_count", students.count { it.id !in rec.present })
            put("students", JsonArray(students.map {
                buildJsonObject {
                    put("student_id", it.id); put("first_name", it.firstName); put("last_name", it.lastName)
                    put("present", it.id in rec.present)
                }
            }))
        }
    }
    route("POST", "/online-classes/{id}/absentees/message") { call ->
        val rec = teacherOf(call)
        val absent = store.classes[rec.classId]?.studentIds.orEmpty().filter { it !in rec.present }
        absent.forEach { store.notify(it, rec.title, "${rec.title} is live now. Please join the class.", "live", rec.id) }
        buildJsonObject { put("sent", absent.size) }
    }
    route("POST", "/online-classes/{id}/guest-link") { call ->
        val rec = teacherOf(call)
        if (rec.status != "live") throw ApiError(409, "not_live", "The class is not live")
        val code = store.randomId().filter(Char::isLetterOrDigit).take(10)
        rec.guestCodes += code
        buildJsonObject { put("path", "/guest/${rec.id}/$code") }
    }
    route("POST", "/online-classes/{id}/guest-link/sms") { call ->
        val rec = teacherOf(call)
        val phone = call.required("phone").trim()
        if (!phone.matches(Regex("""\+?[0-9]{8,15}"""))) throw badRequest("phone must be a phone number")
        val code = store.randomId().filter(Char::isLetterOrDigit).take(10)
        rec.guestCodes += code
        val path = "/guest/${rec.id}/$code"
        data().sms += phone to path
        buildJsonObject { put("path", path) }
    }
    /** The slides after a change, also sent to the class's live sockets. */
    fun deck(rec: OnlineClassRec, me: UserRec) = json(rec, me).also { event(rec, "session") { put("session", json(rec, store.user(rec.teacherId))) } }
    // A new key shows that uploaded deck of `pages` pages from page 1; the key already shown moves to page `pages`.
    route("PUT", "/online-classes/{id}/presentation") { call ->
        val rec = teacherOf(call)
        val key = call.required("key")
        val pages = call.json["pages"]?.jsonPrimitive?.intOrNull ?: throw badRequest("pages is required")
        if (key == rec.deckKey) {
            if (pages !in 1..rec.deckPages) throw badRequest("No such page")
            rec.deckPage = pages
        } else {
            val file = store.files[key]?.takeIf { it.ownerId == call.me.id && it.purpose == "class_presentation" } ?: throw notFound("No such file")
            if (pages < 1) throw badRequest("pages must be at least 1")
            rec.deckKey = file.key; rec.deckName = call.str("title") ?: file.name; rec.deckPage = 1; rec.deckPages = pages
        }
        deck(rec, call.me)
    }
    route("DELETE", "/online-classes/{id}/presentation") { call ->
        val rec = teacherOf(call)
        rec.deckKey = null; rec.deckName = null
        deck(rec, call.me)
    }
    fun tables(rec: OnlineClassRec) = buildJsonObject {
        put("enabled", rec.tables.isNotEmpty())
        put("table_count", rec.tables.size)
        put("teacher_table_index", rec.teacherTable)
        put("teacher_table_mode", rec.teacherTableMode)
        put("tables", JsonArray(rec.tables.mapIndexed { i, members ->
            buildJsonObject {
                put("index", i); put("label", "Table ${i + 1}"); put("room_name", "room-${rec.id}-t${i + 1}")
                put("members", JsonArray(members.map { id ->
                    buildJsonObject { put("user_id", id); put("name", store.users[id]?.let { "${it.firstName} ${it.lastName}" }) }
                }))
            }
        }))
    }
    /** The tables after a change, also sent to the class's live sockets. */
    fun changed(rec: OnlineClassRec) = tables(rec).also { view -> event(rec, "tables") { view.forEach { (key, value) -> put(key, value) } } }
    route("GET", "/online-classes/{id}/tables") { call -> tables(session(call)) }
    route("POST", "/online-classes/{id}/tables") { call ->
        val rec = teacherOf(call)
        val count = call.json["count"]?.jsonPrimitive?.intOrNull ?: throw badRequest("count is required")
        if (count !in 0..12) throw badRequest("count must be 0 to 12")
        rec.tables.clear()
        repeat(count) { rec.tables += linkedSetOf<String>() }
        rec.teacherTable = null; rec.teacherTableMode = null
        changed(rec)
    }
    route("POST", "/online-classes/{id}/tables/assign") { call ->
        val rec = teacherOf(call)
        val student = call.required("user_id")
        if (store.classes[rec.classId]?.studentIds?.contains(student) != true) throw notFound("No such student in this class")
        val seat = call.json["seat"]?.jsonPrimitive?.intOrNull
        if (seat != null && seat !in rec.tables.indices) throw badRequest("No such table")
        rec.tables.forEach { it -= student }
        if (seat != null) rec.tables[seat] += student
        changed(rec)
    }
    route("POST", "/online-classes/{id}/tables/gather") { call ->
        val rec = teacherOf(call)
        rec.tables.forEach { it.clear() }
        rec.teacherTable = null; rec.teacherTableMode = null
        changed(rec)
    }
    route("POST", "/online-classes/{id}/tables/teacher") { call ->
        val rec = teacherOf(call)
        val index = call.json["index"]?.jsonPrimitive?.intOrNull
        val mode = call.str("mode")
        if (index != null && index !in rec.tables.indices) throw badRequest("No such table")
        if (index != null && mode !in setOf("join", "peek")) throw badRequest("mode must be join or peek")
        rec.teacherTable = index; rec.teacherTableMode = mode?.takeIf { index != null }
        changed(rec)
    }
}
