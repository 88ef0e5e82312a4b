// Stand-in for the school app's backend API: the homework area's routes and records.
package standin

import java.time.LocalDate
import kotlinx.serialization.json.*

class HomeworkRec(
    val id: String, val classId: String, val teacherId: String, var title: String, var description: String?,
    var dueDate: String?, var attachmentKey: String?, var attachmentName: String?, val createdAt: String,
)

class SubmissionRec(val id: String, val homeworkId: String, val studentId: String) {
    var content: String? = null
    var attachmentKey: String? = null
    var attachmentName: String? = null
    var score: String? = null
    var feedback: String? = null
    var status = "submitted"
    var submittedAt: String? = null
    var gradedAt: String? = null
    var annotatedKey: String? = null
    var annotatedName: String? = null
}

/** Homework of the school's classes, newest first, and the students' submissions. */
class HomeworkData(store: Store) {
    val homework = mutableListOf<HomeworkRec>()
    val submissions = mutableListOf<SubmissionRec>()

    init {
        val now = store.now().toString()
        homework += HomeworkRec("hw-1", "class-8b", "u-teacher", "Plant cells", "Draw a plant cell and name its parts.",
            LocalDate.now().plusDays(5).toString(), null, null, now)
        homework += HomeworkRec("hw-2", "class-7a", "u-teacher", "Fractions worksheet", "Solve exercises 1 to 10 on page 42.",
            LocalDate.now().plusDays(3).toString(), null, null, now)
    }
}

private fun Store.homework() = area(HomeworkData::class.java) { HomeworkData(it) }

/** The ids of the classes whose homework [user] may see; [studentId] narrows a parent's view to one child. */
private fun Store.visibleClasses(user: UserRec, studentId: String?): Set<String> = when (user.role) {
    "student" -> classes.values.filter { user.id in it.studentIds }.map { it.id }.toSet()
    "parent" -> {
        val kids = user.children.map { it.studentId }
        if (studentId != null && studentId !in kids) throw ApiError(403, "forbidden", "Not your child")
        val wanted = studentId?.let(::listOf) ?: kids
        classes.values.filter { c -> c.studentIds.any { it in wanted } }.map { it.id }.toSet()
    }
    "teacher" -> classes.values.filter { user.id in it.teacherIds }.map { it.id }.toSet()
    "school_admin", "principal" -> classes.values.filter { it.schoolId == user.schoolId }.map { it.id }.toSet()
    else -> emptySet()
}

/** A class the caller teaches (or runs, as a school admin); others are refused. */
private fun Store.taughtClass(user: UserRec, classId: String): ClassRec {
    val rec = classes[classId]?.takeIf { it.schoolId == user.schoolId } ?: throw notFound("No such class")
    if (user.id !in rec.teacherIds && user.role != "school_admin") throw ApiError(403, "forbidden", "Not your class")
    return rec
}

private fun submissionJson(s: SubmissionRec, student: JsonObject? = null) = buildJsonObject {
    put("id", s.id)
    put("homework_id", s.homeworkId)
    put("student_id", s.studentId)
    put("content", s.content)
    put("attachment_key", s.attachmentKey)
    put("attachment_name", s.attachmentName)
    put("score", s.score)
    put("feedback", s.feedback)
    put("status", s.status)
    put("submitted_at", s.submittedAt)
    put("graded_at", s.gradedAt)
    put("annotated_key", s.annotatedKey)
    put("annotated_name", s.annotatedName)
    if (student != null) put("student", student)
}

private fun Store.homeworkJson(h: HomeworkRec, forStudent: String?) = buildJsonObject {
    val mine = forStudent?.let { id -> homework().submissions.firstOrNull { it.homeworkId == h.id && it.studentId == id } }
    val overdue = h.dueDate?.let { runCatching { LocalDate.parse(it.take(10)).isBefore(LocalDate.now()) }.getOrNull() } ?: false
    put("id", h.id)
    put("class_id", h.classId)
    put("teacher_id", h.teacherId)
    put("title", h.title)
    put("description", h.description)
    put("due_date", h.dueDate)
    put("attachment_key", h.attachmentKey)
    put("attachment_name", h.attachmentName)
    put("class_name", classes[h.classId]?.name)
    put("created_at", h.createdAt)
    if (mine != null) put("submission", submissionJson(mine))
    if (forStudent != null) {
        put("is_overdue", overdue && mine == null)
        put("can_submit", mine == null || mine.status == "submitted" || mine.status == "rejected")
    }
}

internal fun SchoolServer.homeworkRoutes() {
    fun homeworkFor(call: Call): HomeworkRec {
        val h = store.homework().homework.firstOrNull { it.id == call.params["id"] } ?: throw notFound("No such homework")
        if (h.classId !in store.visibleClasses(call.me, null)) throw notFound("No such homework")
        return h
    }
    route("GET", "/homework") { call ->
        val me = call.me
        val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull()?.coerceIn(1, 100) ?: 15
        val studentId = call.query["student_id"]?.takeIf { me.role == "parent" }
        val visible = store.visibleClasses(me, studentId)
        // A parent sees the submission of the chosen child, or of the child in that class.
        val rows = store.homework().homework.filter { it.classId in visible }.asReversed()
            .drop((page - 1) * perPage).take(perPage).map { h ->
                val student = when (me.role) {
                    "student" -> me.id
                    "parent" -> studentId ?: store.classes[h.classId]?.studentIds?.firstOrNull { id -> me.children.any { it.studentId == id } }
                    else -> null
                }
                store.homeworkJson(h, student)
            }
        JsonArray(rows)
    }
    route("POST", "/classes/{id}/homework") { call ->
        val rec = store.taughtClass(call.me, call.params["id"]!!)
        val title = call.required("title").trim()
        val h = HomeworkRec("hw-" + store.randomId(), rec.id, call.me.id, title, call.str("description"), call.str("due_date"),
            call.str("attachment_key")?.ifBlank { null }, call.str("attachment_name")?.ifBlank { null }, store.now().toString())
        store.homework().homework += h
        rec.studentIds.forEach { store.notify(it, "New homework", title, "homework", h.id) }
        store.homeworkJson(h, null)
    }
    route("DELETE", "/homework/{id}") { call ->
        val h = homeworkFor(call)
        store.taughtClass(call.me, h.classId)
        store.homework().homework.remove(h)
        store.homework().submissions.removeAll { it.homeworkId == h.id }
        ok()
    }
    route("GET", "/homework/{id}/submissions") { call ->
        val h = homeworkFor(call)
        val me = call.me
        val own = when (me.role) {
            "student" -> setOf(me.id)
            "parent" -> me.children.map { it.studentId }.toSet()
            else -> null
        }
        JsonArray(store.homework().submissions.filter { it.homeworkId == h.id && (own == null || it.studentId in own) }
            .map { s -> submissionJson(s, store.users[s.studentId]?.let(store::userJson)) })
    }
    route("POST", "/homework/{id}/submissions") { call ->
        val h = homeworkFor(call)
        val me = call.me
        if (me.role != "student") throw ApiError(403, "forbidden", "Only students submit homework")
        val content = call.str("content")?.trim()?.ifEmpty { null }
        val key = call.str("attachment_key")
        if (content == null && key == null) throw badRequest("Write something or attach a file")
        if (key != null && store.files[key]?.ownerId != me.id) throw badRequest("Unknown attachment")
        val data = store.homework()
        val s = data.submissions.firstOrNull { it.homeworkId == h.id && it.studentId == me.id }
            ?: SubmissionRec("sub-" + store.randomId(), h.id, me.id).also { data.submissions += it }
        if (s.status == "accepted") throw ApiError(409, "already_reviewed", "This homework was already accepted")
        s.content = content
        s.attachmentKey = key
        s.attachmentName = call.str("attachment_name")
        s.status = "submitted"
        s.submittedAt = store.now().toString()
        store.notify(h.teacherId, "Homework submitted", "${me.firstName} ${me.lastName}: ${h.title}", "homework", h.id)
        submissionJson(s)
    }
    route("POST", "/homework/{id}/grades") { call ->
        val h = homeworkFor(call)
        store.taughtClass(call.me, h.classId)
        val studentId = call.required("student_id")
        val s = store.homework().submissions.firstOrNull { it.homeworkId == h.id && it.studentId == studentId }
            ?: throw notFound("The student has not submitted")
        val status = call.str("status") ?: "graded"
        if (status !in setOf("accepted", "rejected", "graded", "checked")) throw badRequest("Unknown status $status")
        s.status = status
        s.score = call.str("score") ?: s.score
        s.feedback = call.str("feedback")
        s.gradedAt = store.now().toString()
        store.notify(studentId, "Homework reviewed", h.title, "homework", h.id)
        submissionJson(s)
    }
    route("POST", "/homework/{id}/annotations") { call ->
        val h = homeworkFor(call)
        store.taughtClass(call.me, h.classId)
        val s = store.homework().submissions.firstOrNull { it.homeworkId == h.id && it.studentId == call.required("student_id") }
            ?: throw notFound("The student has not submitted")
        val key = call.required("annotated_key")
        if (store.files[key]?.ownerId != call.me.id) throw badRequest("Unknown annotated file")
        s.annotatedKey = key
        s.annotatedName = call.str("annotated_name") ?: "annotated.jpg"
        call.str("note")?.takeIf { it.isNotBlank() }?.let { s.feedback = it }
        store.notify(s.studentId, "Homework marked", h.title, "homework", h.id)
        submissionJson(s)
    }
}
