// Stand-in for the school app's backend API: the exams area's routes and records.
package standin

import java.time.Instant
import kotlinx.serialization.json.*

class QuestionRec(
    val id: String, val text: String, val type: String, val options: List<String>?, val points: Double, val correct: String?,
)

class ExamRec(
    val id: String, val classId: String, val teacherId: String, var title: String, var description: String?,
    var startsAt: String?, val createdAt: String,
) {
    /** The time allowed for one attempt; null for an untimed exam. */
    var limitSeconds: Long? = null
    var maxScore: String? = null
    var isPublished = false
    val questions = mutableListOf<QuestionRec>()
}

class AttemptRec(val id: String, val examId: String, val studentId: String, val startedAt: Instant, val deadline: Instant?) {
    var draft = linkedMapOf<String, String>()
    var currentIndex = 0
    var backgroundCount = 0
    var submittedAt: Instant? = null
    var timedOut = false
    var answers = mapOf<String, String>()
    var scores = mapOf<String, Double>()
    var totalScore: Double? = null
    var status = "in_progress"
    var feedback: String? = null
}

/** Exams of the school's classes with their answer keys, and the students' attempts. */
class ExamData(store: Store) {
    val exams = mutableListOf<ExamRec>()
    val attempts = mutableListOf<AttemptRec>()

    init {
        val now = store.now().toString()
        exams += ExamRec("ex-1", "class-7a", "u-teacher", "Math quiz", "Chapter 2: numbers and shapes.", now, now).apply {
            limitSeconds = 20 * 60
            isPublished = true
            questions += QuestionRec("q-1", "How much is 2 + 2?", "multiple_choice", listOf("3", "4", "5"), 2.0, "4")
            questions += QuestionRec("q-2", "What is the capital of Iran?", "text", null, 1.0, "Tehran")
            questions += QuestionRec("q-3", "How many sides has a triangle?", "number", null, 1.0, "3")
        }
        exams += ExamRec("ex-2", "class-8b", "u-teacher", "Science test", "Cells and plants.", null, now).apply {
            questions += QuestionRec("q-4", "Do plant cells have walls?", "multiple_choice", listOf("Yes", "No"), 1.0, "Yes")
        }
    }
}

private fun Store.exams() = area(ExamData::class.java) { ExamData(it) }

private fun num(value: Double) = if (value == Math.floor(value)) value.toLong().toString() else value.toString()

/** The classes whose exams [user] sees; students and parents see only published ones. */
private fun Store.examClasses(user: UserRec, studentId: String?): Set<String> {
    val kids = user.children.map { it.studentId }
    if (user.role == "parent" && studentId != null && studentId !in kids) throw ApiError(403, "forbidden", "Not your child")
    val people = when (user.role) {
        "student" -> listOf(user.id)
        "parent" -> studentId?.let(::listOf) ?: kids
        else -> null
    }
    return classes.values.filter { c ->
        c.schoolId == user.schoolId && when {
            people != null -> c.studentIds.any { it in people }
            user.role == "teacher" -> user.id in c.teacherIds
            else -> user.role == "school_admin" || user.role == "principal"
        }
    }.map { it.id }.toSet()
}

private fun Store.canSee(user: UserRec, exam: ExamRec) =
    exam.classId in examClasses(user, null) && (exam.isPublished || user.role !in setOf("student", "parent"))

private fun Store.examJson(exam: ExamRec, user: UserRec, withQuestions: Boolean) = buildJsonObject {
    val staff = user.role !in setOf("student", "parent")
    val mine = exams().attempts.firstOrNull { it.examId == exam.id && it.studentId == user.id }
    put("id", exam.id)
    put("class_id", exam.classId)
    put("teacher_id", exam.teacherId)
    put("title", exam.title)
    put("description", exam.description)
    put("starts_at", exam.startsAt)
    put("time_limit_minutes", exam.limitSeconds?.let { ((it + 59) / 60).toInt() })
    put("max_score", exam.maxScore ?: num(exam.questions.sumOf { it.points }))
    put("is_published", exam.isPublished)
    put("created_at", exam.createdAt)
    put("question_count", exam.questions.size)
    if (staff) {
        put("student_count", classes[exam.classId]?.studentIds?.size ?: 0)
        put("needs_grade_count", exams().attempts.count { it.examId == exam.id && it.status == "submitted" })
    }
    if (mine != null) put("submission", attemptJson(mine))
    put("can_submit", user.role == "student" && mine?.submittedAt == null)
    if (withQuestions) put("questions", JsonArray(exam.questions.mapIndexed { i, q ->
        buildJsonObject {
            put("id", q.id)
            put("exam_id", exam.id)
            put("question_text", q.text)
            put("question_type", q.type)
            q.options?.let { put("options", strings(it)) }
            put("sort_order", i)
            put("points", num(q.points))
            if (staff) put("correct_answer", q.correct)
        }
    }))
}

private fun attemptJson(a: AttemptRec) = buildJsonObject {
    put("id", a.id)
    put("exam_id", a.examId)
    put("student_id", a.studentId)
    put("status", a.status)
    put("total_score", a.totalScore?.let(::num))
    put("feedback", a.feedback)
    put("background_count", a.backgroundCount)
}

private fun Store.answerRows(exam: ExamRec, a: AttemptRec) = JsonArray(exam.questions.map { q ->
    buildJsonObject {
        put("question_id", q.id)
        put("answer_text", a.answers[q.id])
        put("score", a.scores[q.id]?.let(::num))
        if (q.correct != null && a.submittedAt != null) put("is_correct", a.scores[q.id] == q.points)
        put("question_text", q.text)
        put("points", num(q.points))
    }
})

private fun choices(text: String): Set<String> =
    (runCatching { Json.parseToJsonElement(text) as? JsonArray }.getOrNull()?.map { it.jsonPrimitive.content } ?: listOf(text))
        .map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()

/** Scores each answer against the key; a question without a key waits for the teacher. */
private fun score(exam: ExamRec, a: AttemptRec) {
    val scores = linkedMapOf<String, Double>()
    for (q in exam.questions) {
        val key = q.correct ?: continue
        val given = a.answers[q.id].orEmpty().trim()
        val right = when (q.type) {
            "number" -> given.toDoubleOrNull() != null && given.toDoubleOrNull() == key.toDoubleOrNull()
            // A choice answer is a JSON list of the chosen options; the key is one option or such a list.
            "multiple_choice" -> choices(given) == choices(key)
            else -> given.equals(key.trim(), ignoreCase = true)
        }
        scores[q.id] = if (right) q.points else 0.0
    }
    a.scores = scores
    a.totalScore = scores.values.sum()
    a.status = if (exam.questions.all { it.correct != null }) "graded" else "submitted"
}

internal fun SchoolServer.examRoutes() {
    fun examFor(call: Call): ExamRec {
        val exam = store.exams().exams.firstOrNull { it.id == call.params["id"] } ?: throw notFound("No such exam")
        if (!store.canSee(call.me, exam)) throw notFound("No such exam")
        return exam
    }
    fun taught(call: Call, exam: ExamRec) {
        val c = store.classes[exam.classId]
        if (call.me.role != "school_admin" && (c == null || call.me.id !in c.teacherIds)) throw ApiError(403, "forbidden", "Not your class")
    }
    fun student(call: Call, exam: ExamRec): AttemptRec? {
        if (call.me.role != "student") throw ApiError(403, "forbidden", "Only students take exams")
        return store.exams().attempts.firstOrNull { it.examId == exam.id && it.studentId == call.me.id }
    }
    route("GET", "/exams") { call ->
        val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull()?.coerceIn(1, 100) ?: 15
        val visible = store.examClasses(call.me, call.query["student_id"]?.takeIf { call.me.role == "parent" })
        JsonArray(store.exams().exams.filter { it.classId in visible && store.canSee(call.me, it) }.asReversed()
            .drop((page - 1) * perPage).take(perPage).map { store.examJson(it, call.me, false) })
    }
    route("GET", "/exams/{id}") { call -> store.examJson(examFor(call), call.me, true) }
    route("POST", "/classes/{id}/exams") { call ->
        val c = store.classes[call.params["id"]]?.takeIf { it.schoolId == call.me.schoolId } ?: throw notFound("No such class")
        if (call.me.role != "school_admin" && call.me.id !in c.teacherIds) throw ApiError(403, "forbidden", "Not your class")
        val exam = ExamRec("ex-" + store.randomId(), c.id, call.me.id, call.required("title").trim(),
            call.str("description") ?: call.str("notes"), call.str("date"), store.now().toString())
        exam.maxScore = call.json["max_score"]?.jsonPrimitive?.contentOrNull
        exam.limitSeconds = call.json["time_limit_minutes"]?.jsonPrimitive?.longOrNull?.times(60)
        exam.isPublished = call.json["publish"]?.jsonPrimitive?.booleanOrNull ?: false
        (call.json["questions"] as? JsonArray)?.forEachIndexed { i, element ->
            val q = element as? JsonObject ?: buildJsonObject { put("question_text", element.jsonPrimitive.content) }
            val text = q["question_text"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() } ?: throw badRequest("Question ${i + 1} has no text")
            exam.questions += QuestionRec("q-" + store.randomId(), text, q["question_type"]?.jsonPrimitive?.contentOrNull ?: "text",
                (q["options"] as? JsonArray)?.map { it.jsonPrimitive.content }, q["points"]?.jsonPrimitive?.doubleOrNull ?: 1.0,
                q["correct_answer"]?.jsonPrimitive?.contentOrNull)
        }
        store.exams().exams += exam
        if (exam.isPublished) c.studentIds.forEach { store.notify(it, "New exam", exam.title, "exam", exam.id) }
        store.examJson(exam, call.me, true)
    }
    route("POST", "/question-packs/{id}/exam") { call ->
        val bank = store.area(QuestionBankData::class.java) { QuestionBankData(it) }
        val pack = bank.packs.firstOrNull { it.id == call.params["id"] && (it.createdBy == call.me.id || (it.schoolId == call.me.schoolId && it.visibility == "school")) }
            ?: throw notFound("No such pack")
        val c = store.classes[call.required("class_id")]?.takeIf { it.schoolId == call.me.schoolId } ?: throw notFound("No such class")
        if (call.me.role != "school_admin" && call.me.id !in c.teacherIds) throw ApiError(403, "forbidden", "Not your class")
        val exam = ExamRec("ex-" + store.randomId(), c.id, call.me.id, call.str("title") ?: pack.title, pack.description, call.str("starts_at"), store.now().toString())
        exam.limitSeconds = (call.json["time_limit_minutes"]?.jsonPrimitive?.longOrNull ?: pack.timeLimit?.toLong())?.times(60)
        exam.isPublished = call.json["is_published"]?.jsonPrimitive?.booleanOrNull ?: false
        // The pack's questions with its points and the bank's answer keys; a choice question is answered as a list of one.
        for ((itemId, points) in pack.items) {
            val item = bank.items.firstOrNull { it.id == itemId } ?: continue
            exam.questions += QuestionRec("q-" + store.randomId(), item.text, if (item.options != null) "multiple_choice" else item.type, item.options, points, item.correct)
        }
        if (exam.questions.isEmpty()) throw badRequest("The pack has no questions")
        store.exams().exams += exam
        if (exam.isPublished) c.studentIds.forEach { store.notify(it, "New exam", exam.title, "exam", exam.id) }
        store.examJson(exam, call.me, true)
    }
    route("POST", "/exams/{id}/publish") { call ->
        val exam = examFor(call)
        taught(call, exam)
        if (exam.questions.isEmpty()) throw badRequest("An exam needs questions before it is published")
        if (!exam.isPublished) store.classes[exam.classId]?.studentIds?.forEach { store.notify(it, "New exam", exam.title, "exam", exam.id) }
        exam.isPublished = true
        store.examJson(exam, call.me, true)
    }
    route("DELETE", "/exams/{id}") { call ->
        val exam = examFor(call)
        taught(call, exam)
        store.exams().exams.remove(exam)
        store.exams().attempts.removeAll { it.examId == exam.id }
        ok()
    }
    route("POST", "/exams/{id}/attempt") { call ->
        val exam = examFor(call)
        val now = store.now()
        val attempt = student(call, exam)?.also {
            if (it.submittedAt != null) throw ApiError(409, "already_submitted", "This exam was already submitted")
        } ?: AttemptRec("att-" + store.randomId(), exam.id, call.me.id, now, exam.limitSeconds?.let { now.plusSeconds(it) })
            .also { store.exams().attempts += it }
        buildJsonObject {
            put("id", attempt.id)
            put("exam_id", exam.id)
            put("started_at", attempt.startedAt.toString())
            put("deadline_at", attempt.deadline?.toString())
            put("server_now", now.toString())
            put("current_index", attempt.currentIndex)
            put("draft_answers", JsonObject(attempt.draft.mapValues { JsonPrimitive(it.value) }))
            put("background_count", attempt.backgroundCount)
        }
    }
    route("PUT", "/exams/{id}/attempt") { call ->
        val exam = examFor(call)
        val attempt = student(call, exam) ?: throw notFound("Start the exam first")
        if (attempt.submittedAt != null) throw ApiError(409, "already_submitted", "This exam was already submitted")
        (call.json["answers"] as? JsonObject)?.forEach { (id, value) -> attempt.draft[id] = value.jsonPrimitive.content }
        call.json["current_index"]?.jsonPrimitive?.intOrNull?.let { attempt.currentIndex = it }
        attemptJson(attempt)
    }
    route("POST", "/exams/{id}/submit") { call ->
        val exam = examFor(call)
        val attempt = student(call, exam) ?: throw notFound("Start the exam first")
        if (attempt.submittedAt != null) throw ApiError(409, "already_submitted", "This exam was already submitted")
        val given = (call.json["answers"] as? JsonObject)?.mapValues { it.value.jsonPrimitive.content } ?: emptyMap()
        attempt.answers = attempt.draft + given
        attempt.timedOut = call.json["timed_out"]?.jsonPrimitive?.booleanOrNull ?: false
        attempt.submittedAt = store.now()
        score(exam, attempt)
        store.notify(exam.teacherId, "Exam submitted", exam.title, "exam", exam.id)
        attemptJson(attempt)
    }
    route("GET", "/exams/{id}/my-submission") { call ->
        val exam = examFor(call)
        val attempt = student(call, exam)?.takeIf { it.submittedAt != null } ?: throw notFound("Not submitted")
        buildJsonObject { put("answers", store.answerRows(exam, attempt)) }
    }
    route("GET", "/exams/{id}/submissions") { call ->
        val exam = examFor(call)
        taught(call, exam)
        JsonArray(store.exams().attempts.filter { it.examId == exam.id && it.submittedAt != null }.map { a ->
            JsonObject(attemptJson(a) + buildJsonObject {
                store.users[a.studentId]?.let { put("student", store.userJson(it)) }
                put("answers", store.answerRows(exam, a))
            })
        })
    }
    route("POST", "/exams/{id}/scores") { call ->
        val exam = examFor(call)
        taught(call, exam)
        val studentId = call.required("student_id")
        if (store.classes[exam.classId]?.studentIds?.contains(studentId) != true) throw notFound("No such student in the class")
        val score = call.json["score"]?.jsonPrimitive?.doubleOrNull ?: throw badRequest("score must be a number")
        val max = exam.maxScore?.toDoubleOrNull() ?: exam.questions.sumOf { it.points }
        if (score < 0 || score > max) throw badRequest("The score must be between 0 and ${num(max)}")
        val data = store.exams()
        val a = data.attempts.firstOrNull { it.examId == exam.id && it.studentId == studentId }
            ?: AttemptRec("att-" + store.randomId(), exam.id, studentId, store.now(), null).also { data.attempts += it; it.submittedAt = store.now() }
        a.totalScore = score
        a.feedback = call.str("feedback")
        a.status = "graded"
        store.notify(studentId, "Exam graded", exam.title, "exam", exam.id)
        attemptJson(a)
    }
}
