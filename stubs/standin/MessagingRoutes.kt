// Stand-in for the school app's backend API: the messaging area's routes and records:
// announcements by audience, chat threads with their members and messages, polls, and consent
// forms whose answers need a code the server issues (printed through Store.onCode, as an SMS).
package standin

import java.time.Instant
import kotlinx.serialization.json.*

class AnnouncementRec(
    val id: String, val schoolId: String, val authorId: String, val title: String, val content: String,
    val isPinned: Boolean, val audience: String, val classId: String?, val attachmentKey: String?,
    val attachmentName: String?, val publishedAt: Instant,
) {
    val seenBy = hashSetOf<String>()
    val readBy = hashSetOf<String>()
}

class ThreadRec(val id: String, val schoolId: String, val kind: String, var subject: String?, val classId: String?) {
    val memberIds = linkedSetOf<String>()
    var description: String? = null
    var avatarKey: String? = null
    var updatedAt: Instant = Instant.EPOCH
    /** userId to the time the user last read the thread. */
    val readAt = hashMapOf<String, Instant>()
}

class ChatRec(
    val id: String, val threadId: String, val senderId: String, var content: String, val kind: String,
    val createdAt: Instant,
) {
    var attachmentKey: String? = null
    var attachmentName: String? = null
    var durationSeconds: Int? = null
    var mime: String? = null
    var pollId: String? = null
    var replyToId: String? = null
    var editedAt: Instant? = null
}

class PollRec(
    val id: String, val targetId: String, val authorId: String, val question: String,
    val options: List<Pair<String, String>>, val multiple: Boolean, val expiresAt: String?, val createdAt: Instant,
) {
    var closed = false
    /** userId to the option ids it voted for. */
    val votes = linkedMapOf<String, List<String>>()
}

class ConsentRec(
    val id: String, val schoolId: String, val creatorId: String, val title: String, val description: String,
    val category: String, val activityStartsAt: String?, val deadline: String?, val createdAt: Instant,
) {
    /** studentId to (status, parent note). */
    val answers = linkedMapOf<String, Pair<String, String?>>()
    /** studentId to the code issued for that student's answer. */
    val codes = hashMapOf<String, String>()
}

/** The messaging area's records, seeded with one announcement, class chats and a staff group. */
class MessagingData(store: Store) {
    val announcements = mutableListOf<AnnouncementRec>()
    val threads = linkedMapOf<String, ThreadRec>()
    val messages = mutableListOf<ChatRec>()
    val polls = linkedMapOf<String, PollRec>()
    val consents = linkedMapOf<String, ConsentRec>()
    private var seq = 0

    fun nextId(prefix: String) = "$prefix-${++seq}"

    init {
        val now = store.now()
        announcements += AnnouncementRec(
            nextId("ann"), "school-1", "u-admin", "Welcome back", "The new term starts on Saturday.",
            true, "all", null, null, null, now,
        )
        for (schoolClass in store.classes.values) {
            val thread = ThreadRec("thread-${schoolClass.id}", schoolClass.schoolId, "class", schoolClass.name, schoolClass.id)
            thread.memberIds += schoolClass.teacherIds + schoolClass.studentIds
            thread.memberIds += store.users.values.filter { p -> p.children.any { it.studentId in schoolClass.studentIds } }.map { it.id }
            thread.updatedAt = now
            threads[thread.id] = thread
        }
        val staff = ThreadRec("thread-staff", "school-1", "group", "Staff room", null)
        staff.memberIds += listOf("u-admin", "u-principal", "u-teacher")
        staff.updatedAt = now
        threads[staff.id] = staff
        messages += ChatRec(nextId("msg"), staff.id, "u-admin", "Staff meeting at noon.", "text", now)
    }
}

private val Store.messaging: MessagingData get() = area(MessagingData::class.java) { MessagingData(it) }

private fun UserRec.isStaff() = role == "school_admin" || role == "principal" || role == "teacher"

private fun UserRec.may(permission: String) =
    role == "school_admin" || (role == "principal" && principalPermissions.orEmpty().contains(permission))

private fun Call.int(name: String): Int? = query[name]?.let { it.toIntOrNull() ?: throw badRequest("$name must be a number") }

private fun forbidden(): Nothing = throw ApiError(403, "forbidden", "Not allowed")

private fun Store.displayName(userId: String) = users[userId]?.let { "${it.firstName} ${it.lastName}".trim() }.orEmpty()

/** Whether [user] belongs to the announcement's audience. */
private fun Store.reaches(a: AnnouncementRec, user: UserRec): Boolean {
    if (user.schoolId != a.schoolId) return false
    if (user.id == a.authorId || user.role == "school_admin" || user.role == "principal") return true
    val schoolClass = a.classId?.let(classes::get)
    val inClass = schoolClass == null || user.id in schoolClass.teacherIds || user.id in schoolClass.studentIds ||
        user.children.any { it.studentId in schoolClass.studentIds }
    return inClass && when (a.audience) {
        "staff" -> user.isStaff()
        "students" -> user.role == "student"
        "parents" -> user.role == "parent"
        else -> true
    }
}

private fun Store.announcementJson(a: AnnouncementRec, user: UserRec) = buildJsonObject {
    put("id", a.id)
    put("school_id", a.schoolId)
    put("class_id", a.classId)
    put("author_id", a.authorId)
    put("title", a.title)
    put("content", a.content)
    put("is_pinned", a.isPinned)
    put("published_at", a.publishedAt.toString())
    put("audience", a.audience)
    put("attachment_key", a.attachmentKey)
    put("attachment_name", a.attachmentName)
    put("is_seen", user.id in a.seenBy)
}

private fun Store.thread(call: Call): ThreadRec {
    val thread = messaging.threads[call.params["id"]]
    if (thread == null || call.me.id !in thread.memberIds) throw notFound("No such thread")
    return thread
}

private fun Store.threadJson(t: ThreadRec, user: UserRec) = buildJsonObject {
    val other = if (t.kind == "direct") t.memberIds.firstOrNull { it != user.id } else null
    val read = t.readAt[user.id] ?: Instant.EPOCH
    put("id", t.id)
    put("school_id", t.schoolId)
    put("subject", t.subject)
    put("created_at", t.updatedAt.toString())
    put("updated_at", t.updatedAt.toString())
    put("unread_count", messaging.messages.count { it.threadId == t.id && it.senderId != user.id && it.createdAt.isAfter(read) })
    put("other_user_id", other)
    put("other_user_name", other?.let(::displayName))
    put("other_user_avatar", other?.let { users[it]?.avatarUrl })
    put("kind", t.kind)
    put("class_id", t.classId)
    put("class_name", t.classId?.let { classes[it]?.name })
    put("chat_avatar_key", t.avatarKey)
}

private fun Store.messageJson(m: ChatRec, user: UserRec) = buildJsonObject {
    val thread = messaging.threads[m.threadId]
    val reply = m.replyToId?.let { id -> messaging.messages.firstOrNull { it.id == id } }
    put("id", m.id)
    put("thread_id", m.threadId)
    put("sender_id", m.senderId)
    put("content", m.content)
    put("is_read", thread?.memberIds.orEmpty().any { it != m.senderId && (thread!!.readAt[it] ?: Instant.EPOCH) >= m.createdAt })
    put("created_at", m.createdAt.toString())
    put("kind", m.kind)
    put("attachment_key", m.attachmentKey)
    put("attachment_name", m.attachmentName)
    put("duration_seconds", m.durationSeconds)
    put("mime", m.mime)
    put("poll_id", m.pollId)
    put("sender_name", displayName(m.senderId))
    put("sender_avatar", users[m.senderId]?.avatarUrl)
    put("reply_to_id", m.replyToId)
    put("reply_sender_name", reply?.let { displayName(it.senderId) })
    put("reply_excerpt", reply?.content?.take(140))
    put("edited_at", m.editedAt?.toString())
}

/** Adds a message to [thread] and tells the other members. */
private fun Store.post(thread: ThreadRec, sender: UserRec, content: String, kind: String, fill: ChatRec.() -> Unit = {}): ChatRec {
    val message = ChatRec(messaging.nextId("msg"), thread.id, sender.id, content, kind, now()).apply(fill)
    messaging.messages += message
    thread.updatedAt = message.createdAt
    thread.readAt[sender.id] = message.createdAt
    thread.memberIds.filter { it != sender.id }.forEach {
        notify(it, displayName(sender.id), content.ifBlank { kind }, "message", thread.id)
    }
    return message
}

/** Whom [user] may write to: staff reach everyone in the school, others reach the staff. */
private fun Store.recipients(user: UserRec) =
    users.values.filter { it.id != user.id && it.isActive && it.schoolId == user.schoolId && (user.isStaff() || it.isStaff()) }

private fun Store.directThread(me: UserRec, recipientId: String): ThreadRec {
    val other = recipients(me).firstOrNull { it.id == recipientId } ?: throw notFound("No such recipient")
    return messaging.threads.values.firstOrNull { it.kind == "direct" && it.memberIds == setOf(me.id, other.id) }
        ?: ThreadRec(messaging.nextId("thread"), me.schoolId!!, "direct", null, null).also {
            it.memberIds += listOf(me.id, other.id)
            it.updatedAt = now()
            messaging.threads[it.id] = it
        }
}

private fun Store.pollJson(p: PollRec, user: UserRec) = buildJsonObject {
    put("id", p.id)
    put("class_id", p.targetId)
    put("author_id", p.authorId)
    put("question", p.question)
    put("multiple", p.multiple)
    put("closed", p.closed)
    put("expires_at", p.expiresAt)
    put("expired", p.expiresAt?.let { runCatching { !Instant.parse(it).isAfter(now()) }.getOrDefault(false) } ?: false)
    put("created_at", p.createdAt.toString())
    put("options", JsonArray(p.options.mapIndexed { i, (id, label) ->
        val voters = p.votes.filterValues { id in it }.keys.mapNotNull(users::get)
        buildJsonObject {
            put("id", id)
            put("label", label)
            put("sort_order", i)
            put("votes", voters.size)
            put("voters", JsonArray(voters.map { v ->
                buildJsonObject { put("id", v.id); put("first_name", v.firstName); put("last_name", v.lastName) }
            }))
        }
    }))
    put("my_votes", strings(p.votes[user.id].orEmpty()))
}

/** The poll, if [user] may see its thread or belongs to its school. */
private fun Store.poll(id: String?, user: UserRec): PollRec {
    val poll = messaging.polls[id] ?: throw notFound("No such poll")
    val thread = messaging.threads[poll.targetId]
    val author = users[poll.authorId]
    if (if (thread != null) user.id !in thread.memberIds else author?.schoolId != user.schoolId) throw notFound("No such poll")
    return poll
}

/** The students a consent asks about that [user] may see: all for staff, their children for parents. */
private fun Store.consentStudents(c: ConsentRec, user: UserRec): List<String> = when {
    user.schoolId != c.schoolId -> emptyList()
    user.isStaff() -> c.answers.keys.toList()
    user.role == "parent" -> c.answers.keys.filter { id -> user.children.any { it.studentId == id } }
    else -> emptyList()
}

private fun Store.consent(call: Call): ConsentRec {
    val consent = messaging.consents[call.params["id"]]
    if (consent == null || consentStudents(consent, call.me).isEmpty() && consent.creatorId != call.me.id) throw notFound("No such consent")
    return consent
}

private fun Store.recipientJson(c: ConsentRec, studentId: String) = buildJsonObject {
    val (status, note) = c.answers.getValue(studentId)
    put("id", "${c.id}:$studentId")
    put("request_id", c.id)
    put("student_id", studentId)
    put("status", status)
    put("parent_note", note)
    put("student_first_name", users[studentId]?.firstName.orEmpty())
    put("student_last_name", users[studentId]?.lastName.orEmpty())
}

private fun Store.consentJson(c: ConsentRec, user: UserRec) = buildJsonObject {
    val all = c.answers.values.map { it.first }
    val mine = if (user.role == "parent") consentStudents(c, user).map { c.answers.getValue(it).first } else emptyList()
    put("id", c.id)
    put("school_id", c.schoolId)
    put("title", c.title)
    put("description", c.description)
    put("category", c.category)
    put("status", if (all.none { it == "pending" }) "closed" else "open")
    put("activity_starts_at", c.activityStartsAt)
    put("consent_deadline", c.deadline)
    put("created_at", c.createdAt.toString())
    put("total_recipients", all.size)
    put("approved_count", all.count { it == "approved" })
    put("declined_count", all.count { it == "declined" })
    put("pending_count", all.count { it == "pending" })
    if (user.role == "parent") {
        put("my_pending", mine.count { it == "pending" })
        put("my_approved", mine.count { it == "approved" })
        put("my_declined", mine.count { it == "declined" })
    }
    put("creator_name", displayName(c.creatorId))
}

internal fun SchoolServer.messagingRoutes() {
    // Announcements
    route("GET", "/schools/{id}/announcements") { call ->
        val me = call.me
        if (me.schoolId != call.params["id"]) forbidden()
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val perPage = (call.int("per_page") ?: 15).coerceIn(1, 100)
        val visible = store.messaging.announcements.filter { store.reaches(it, me) }
            .sortedWith(compareByDescending<AnnouncementRec> { it.isPinned }.thenByDescending { it.publishedAt })
        JsonArray(visible.drop((page - 1) * perPage).take(perPage).map { store.announcementJson(it, me) })
    }
    route("POST", "/schools/{id}/announcements") { call ->
        val me = call.me
        if (me.schoolId != call.params["id"] || !(me.role == "teacher" || me.may("announcements.create"))) forbidden()
        val title = call.required("title").trim()
        val audience = call.str("audience")?.takeIf { it.isNotBlank() } ?: "all"
        val classId = call.str("class_id")?.takeIf { it.isNotBlank() }
        if (classId != null && store.classes[classId]?.schoolId != me.schoolId) throw badRequest("No such class")
        val file = call.str("attachment_key")?.let { store.files[it] ?: throw badRequest("No such file") }
        val pinned = (call.json["is_pinned"] as? JsonPrimitive)?.booleanOrNull ?: false
        val item = AnnouncementRec(
            store.messaging.nextId("ann"), me.schoolId!!, me.id, title, call.str("content").orEmpty(), pinned,
            audience, classId, file?.key, call.str("attachment_name") ?: file?.name, store.now(),
        )
        store.messaging.announcements += item
        store.users.values.filter { it.id != me.id && store.reaches(item, it) }
            .forEach { store.notify(it.id, title, item.content, "announcement", item.id) }
        store.announcementJson(item, me)
    }
    for (mark in listOf("seen", "read")) {
        route("POST", "/announcements/{id}/$mark") { call ->
            val item = store.messaging.announcements.firstOrNull { it.id == call.params["id"] && store.reaches(it, call.me) }
                ?: throw notFound("No such announcement")
            item.seenBy += call.me.id
            if (mark == "read") item.readBy += call.me.id
            ok()
        }
    }
    route("DELETE", "/announcements/{id}") { call ->
        val item = store.messaging.announcements.firstOrNull { it.id == call.params["id"] && store.reaches(it, call.me) }
            ?: throw notFound("No such announcement")
        if (item.authorId != call.me.id && !call.me.may("announcements.create")) forbidden()
        store.messaging.announcements -= item
        ok()
    }

    // Threads and messages
    route("GET", "/messages/threads") { call ->
        JsonArray(store.messaging.threads.values.filter { call.me.id in it.memberIds }
            .sortedByDescending { it.updatedAt }.map { store.threadJson(it, call.me) })
    }
    route("GET", "/messages/recipients") { call -> JsonArray(store.recipients(call.me).map(store::userJson)) }
    route("POST", "/messages/direct") { call ->
        val thread = store.directThread(call.me, call.required("recipient_id"))
        call.str("content")?.takeIf { it.isNotBlank() }?.let { store.post(thread, call.me, it, "text") }
        store.threadJson(thread, call.me)
    }
    route("GET", "/messages/threads/{id}/messages") { call ->
        val thread = store.thread(call)
        val limit = (call.int("limit") ?: 30).coerceIn(1, 100)
        val all = store.messaging.messages.filter { it.threadId == thread.id }
        val end = call.query["before"]?.let { before -> all.indexOfFirst { it.id == before }.takeIf { it >= 0 } } ?: all.size
        JsonArray(all.subList((end - limit).coerceAtLeast(0), end).map { store.messageJson(it, call.me) })
    }
    route("POST", "/messages/threads/{id}/read") { call ->
        store.thread(call).readAt[call.me.id] = store.now()
        ok()
    }
    route("POST", "/messages/threads/{id}/messages") { call ->
        val thread = store.thread(call)
        val kind = call.str("kind")?.takeIf { it.isNotBlank() } ?: "text"
        val content = call.str("content").orEmpty()
        val key = call.str("attachment_key")?.takeIf { it.isNotBlank() }
        val pollId = call.str("poll_id")?.takeIf { it.isNotBlank() }
        when (kind) {
            "text" -> if (content.isBlank()) throw badRequest("content is required")
            "poll" -> if (pollId == null || store.messaging.polls[pollId]?.targetId != thread.id) throw badRequest("poll_id is required")
            else -> if (key == null || key !in store.files) throw badRequest("attachment_key is required")
        }
        val replyTo = call.str("reply_to_id")?.takeIf { it.isNotBlank() }
        if (replyTo != null && store.messaging.messages.none { it.id == replyTo && it.threadId == thread.id }) throw badRequest("No such message to reply to")
        val message = store.post(thread, call.me, content, kind) {
            attachmentKey = key
            attachmentName = call.str("attachment_name") ?: key?.let { store.files[it]?.name }
            durationSeconds = (call.json["duration_seconds"] as? JsonPrimitive)?.intOrNull
            mime = call.str("mime")
            this.pollId = pollId
            replyToId = replyTo
        }
        store.messageJson(message, call.me)
    }
    route("PATCH", "/messages/threads/{id}") { call ->
        val thread = store.thread(call)
        if (thread.kind == "direct" || !call.me.isStaff()) forbidden()
        call.str("title")?.takeIf { it.isNotBlank() }?.let { thread.subject = it.trim() }
        if (call.has("description")) thread.description = call.str("description")
        call.str("avatar_key")?.let { thread.avatarKey = store.files[it]?.key ?: throw badRequest("No such file") }
        store.threadJson(thread, call.me)
    }
    route("POST", "/messages/threads/{id}/broadcast") { call ->
        val thread = store.thread(call)
        if (thread.kind == "direct" || !call.me.isStaff()) forbidden()
        val content = call.required("content")
        val others = thread.memberIds.filter { it != call.me.id }
        others.forEach { store.post(store.directThread(call.me, it), call.me, content, "text") }
        buildJsonObject { put("sent", others.size) }
    }
    route("PATCH", "/messages/{id}") { call ->
        val message = store.messaging.messages.firstOrNull { it.id == call.params["id"] && it.senderId == call.me.id }
            ?: throw notFound("No such message")
        message.content = call.required("content")
        message.editedAt = store.now()
        store.messageJson(message, call.me)
    }
    route("DELETE", "/messages/{id}") { call ->
        val message = store.messaging.messages.firstOrNull { it.id == call.params["id"] && it.senderId == call.me.id }
            ?: throw notFound("No such message")
        store.messaging.messages -= message
        ok()
    }

    // Polls: in a chat thread or a class
    route("POST", "/classes/{id}/polls") { call ->
        val me = call.me
        if (!me.isStaff()) forbidden()
        val target = call.params["id"]!!
        store.messaging.threads[target]?.let { if (me.id !in it.memberIds) throw notFound("No such thread") }
        val labels = (call.json["options"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.trim() }.filter { it.isNotEmpty() }
        if (labels.size < 2) throw badRequest("A poll needs at least two options")
        val poll = PollRec(
            store.messaging.nextId("poll"), target, me.id, call.required("question").trim(),
            labels.mapIndexed { i, label -> "opt-${i + 1}" to label },
            (call.json["multiple"] as? JsonPrimitive)?.booleanOrNull ?: false,
            call.str("expires_at")?.takeIf { it.isNotBlank() }, store.now(),
        )
        store.messaging.polls[poll.id] = poll
        store.pollJson(poll, me)
    }
    route("GET", "/classes/{id}/polls") { call ->
        JsonArray(store.messaging.polls.values.filter { it.targetId == call.params["id"] }
            .mapNotNull { runCatching { store.poll(it.id, call.me) }.getOrNull() }.map { store.pollJson(it, call.me) })
    }
    route("GET", "/polls/{id}") { call -> store.pollJson(store.poll(call.params["id"], call.me), call.me) }
    route("POST", "/polls/{id}/vote") { call ->
        val poll = store.poll(call.params["id"], call.me)
        if (poll.closed || poll.expiresAt?.let { runCatching { !Instant.parse(it).isAfter(store.now()) }.getOrDefault(false) } == true) {
            throw ApiError(409, "poll_closed", "The poll is closed")
        }
        if (call.me.id in poll.votes) throw ApiError(409, "already_voted", "You have already voted")
        val chosen = (call.json["option_ids"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.distinct()
        if (chosen.isEmpty() || (!poll.multiple && chosen.size > 1) || chosen.any { id -> poll.options.none { it.first == id } }) {
            throw badRequest("Choose one of the poll's options")
        }
        poll.votes[call.me.id] = chosen
        store.pollJson(poll, call.me)
    }
    route("POST", "/polls/{id}/close") { call ->
        val poll = store.poll(call.params["id"], call.me)
        if (poll.authorId != call.me.id) forbidden()
        poll.closed = true
        store.pollJson(poll, call.me)
    }

    // Consent forms
    route("GET", "/consents") { call ->
        JsonArray(store.messaging.consents.values.filter { store.consentStudents(it, call.me).isNotEmpty() || it.creatorId == call.me.id }
            .sortedByDescending { it.createdAt }.map { store.consentJson(it, call.me) })
    }
    route("POST", "/consents") { call ->
        val me = call.me
        if (!me.may("consents.create")) forbidden()
        val audience = call.str("audience")?.takeIf { it.isNotBlank() } ?: "all"
        val students = store.users.values.filter { it.role == "student" && it.schoolId == me.schoolId }.filter { s ->
            when {
                audience == "all" -> true
                audience.startsWith("grade:") -> s.grade == audience.removePrefix("grade:")
                else -> store.classes[audience.removePrefix("class:")]?.studentIds?.contains(s.id) == true
            }
        }
        if (students.isEmpty()) throw badRequest("The audience has no students")
        val consent = ConsentRec(
            store.messaging.nextId("consent"), me.schoolId!!, me.id, call.required("title").trim(),
            call.str("description").orEmpty(), call.str("category")?.takeIf { it.isNotBlank() } ?: "general",
            call.str("activity_starts_at"), call.str("consent_deadline"), store.now(),
        )
        students.forEach { consent.answers[it.id] = "pending" to null }
        store.messaging.consents[consent.id] = consent
        store.users.values.filter { p -> p.children.any { it.studentId in consent.answers } }
            .forEach { store.notify(it.id, consent.title, consent.description, "consent", consent.id) }
        store.consentJson(consent, me)
    }
    route("GET", "/consents/{id}") { call ->
        val consent = store.consent(call)
        buildJsonObject {
            put("request", store.consentJson(consent, call.me))
            put("recipients", JsonArray(store.consentStudents(consent, call.me).map { store.recipientJson(consent, it) }))
        }
    }
    route("POST", "/consents/{id}/code") { call ->
        val consent = store.consent(call)
        val studentId = call.required("student_id")
        if (call.me.role != "parent" || studentId !in store.consentStudents(consent, call.me)) forbidden()
        val code = "%06d".format(java.security.SecureRandom().nextInt(1_000_000))
        consent.codes[studentId] = code
        val phone = call.me.phone ?: call.me.username
        store.onCode?.invoke(phone, code)
        buildJsonObject {
            put("ok", true)
            put("phone_hint", "\u2026" + phone.takeLast(2))
            put("expires_in_seconds", Store.CODE_SECONDS)
            put("resend_after_seconds", Store.RESEND_SECONDS)
        }
    }
    for (path in listOf("respond", "responses")) {
        route("POST", "/consents/{id}/$path") { call ->
            val consent = store.consent(call)
            val studentId = call.required("student_id")
            if (call.me.role != "parent" || studentId !in store.consentStudents(consent, call.me)) forbidden()
            val approved = call.str("status")?.let { it == "approved" } ?: ((call.json["approved"] as? JsonPrimitive)?.booleanOrNull == true)
            if (call.str("code")?.trim().let { it == null || it != consent.codes[studentId] }) {
                throw ApiError(400, "invalid_code", "The code is wrong or has expired")
            }
            consent.codes -= studentId
            consent.answers[studentId] = (if (approved) "approved" else "declined") to call.str("note")
            store.notify(consent.creatorId, consent.title, store.displayName(studentId), "consent_receipt", consent.id)
            store.recipientJson(consent, studentId)
        }
    }
}
