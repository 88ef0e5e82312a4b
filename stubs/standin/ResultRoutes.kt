// Stand-in for the school app's backend API: the results area's routes and records.
package standin

import java.time.LocalDate
import kotlinx.serialization.json.*

class ReportPeriodRec(val id: String, val title: String, val type: String, val year: String, var status: String, val maxScore: Double, val deadline: String)

/** One subject of one class in a period: the teacher who fills it and the scores given so far. */
class ReportEntryRec(val id: String, val periodId: String, val classId: String, val subject: String, val teacherId: String) {
    var status = "open"
    val scores = linkedMapOf<String, Double>()
}

/** A result published outside exams and homework (an earlier term's grade). */
class PublishedResult(val id: String, val studentId: String, val classId: String, val subject: String, val term: String, val score: Double, val remarks: String?)

/** Report periods, their entries and scores, and the published results; exams and homework grades add to the results. */
class ResultData(store: Store) {
    val periods = mutableListOf<ReportPeriodRec>()
    val entries = mutableListOf<ReportEntryRec>()
    val published = mutableListOf<PublishedResult>()
    val publishedAt = store.now().toString()

    init {
        periods += ReportPeriodRec("rp-1", "Term 1", "term", "2026-2027", "open", 20.0, LocalDate.now().plusDays(14).toString())
        for (c in store.classes.values) for (subject in listOf("Mathematics", "Science")) {
            entries += ReportEntryRec("re-${c.id}-${subject.lowercase()}", "rp-1", c.id, subject, c.teacherIds.first())
        }
        published += PublishedResult("pr-1", "u-student", "class-7a", "Mathematics", "Midterm", 17.0, "Good work")
        published += PublishedResult("pr-2", "u-student2", "class-8b", "Science", "Midterm", 15.5, null)
    }
}

private fun Store.results() = area(ResultData::class.java) { ResultData(it) }

private fun num(value: Double) = if (value == Math.floor(value)) value.toLong().toString() else value.toString()

private fun grade(score: Double, max: Double): String? = if (max <= 0) null else when (score / max) {
    in 0.9..Double.MAX_VALUE -> "A"
    in 0.75..0.9 -> "B"
    in 0.6..0.75 -> "C"
    else -> "D"
}

private fun resultJson(id: String, studentId: String, classId: String, subject: String, term: String, score: Double, max: Double, remarks: String?, at: String) =
    buildJsonObject {
        put("id", id); put("student_id", studentId); put("class_id", classId); put("subject", subject); put("term", term)
        put("score", num(score)); put("max_score", num(max)); put("grade", grade(score, max)); put("remarks", remarks); put("published_at", at)
    }

/** The results of [students]: published ones, scored exam attempts and graded homework. */
private fun Store.resultsOf(students: Set<String>): List<JsonObject> {
    val exams = area(ExamData::class.java) { ExamData(it) }
    val homework = area(HomeworkData::class.java) { HomeworkData(it) }
    val out = mutableListOf<JsonObject>()
    results().published.filter { it.studentId in students }.forEach {
        out += resultJson(it.id, it.studentId, it.classId, it.subject, it.term, it.score, 20.0, it.remarks, results().publishedAt)
    }
    for (attempt in exams.attempts) {
        val exam = exams.exams.firstOrNull { it.id == attempt.examId } ?: continue
        val score = attempt.totalScore ?: continue
        if (attempt.studentId !in students) continue
        val max = exam.maxScore?.toDoubleOrNull() ?: exam.questions.sumOf { it.points }
        out += resultJson("exam-${attempt.id}", attempt.studentId, exam.classId, exam.title, "Exam", score, max, attempt.feedback, (attempt.submittedAt ?: now()).toString())
    }
    for (sub in homework.submissions) {
        val hw = homework.homework.firstOrNull { it.id == sub.homeworkId } ?: continue
        val score = sub.score?.toDoubleOrNull() ?: continue
        if (sub.studentId !in students) continue
        out += resultJson("hw-${sub.id}", sub.studentId, hw.classId, hw.title, "Homework", score, 20.0, sub.feedback, sub.gradedAt ?: publishedAt())
    }
    return out
}

private fun Store.publishedAt() = results().publishedAt

private fun Store.mayReadReports(me: UserRec) =
    me.role == "school_admin" || (me.role == "principal" && me.principalPermissions.orEmpty().any { it.startsWith("report_cards.") })

/** The students [me] may see results and report cards of, narrowed to [studentId] when given (the caller's own id means all of them). */
private fun Store.studentsFor(me: UserRec, studentId: String?): Set<String> {
    val all = when {
        me.role == "student" -> setOf(me.id)
        me.role == "parent" -> me.children.map { it.studentId }.toSet()
        me.role == "teacher" -> classes.values.filter { me.id in it.teacherIds }.flatMap { it.studentIds }.toSet()
        mayReadReports(me) -> users.values.filter { it.role == "student" && it.schoolId == me.schoolId }.map { it.id }.toSet()
        else -> throw ApiError(403, "forbidden", "Not allowed")
    }
    if (studentId == null || studentId == me.id) return all
    if (studentId !in all) throw ApiError(403, "forbidden", "Not allowed")
    return setOf(studentId)
}

private fun periodJson(p: ReportPeriodRec) = buildJsonObject {
    put("id", p.id); put("title", p.title); put("period_type", p.type); put("academic_year", p.year); put("status", p.status)
    put("max_score", num(p.maxScore)); put("fill_deadline", p.deadline)
}

private fun Store.entryJson(e: ReportEntryRec) = buildJsonObject {
    val c = classes[e.classId]!!
    put("id", e.id); put("period_id", e.periodId); put("class_id", c.id); put("subject_name", e.subject); put("class_name", c.name)
    put("class_grade", c.grade); put("status", e.status); put("student_count", c.studentIds.size); put("filled_count", e.scores.size)
}

/** A student's report card for each period: the class's subjects with the scores given. */
private fun Store.cardsOf(studentId: String): List<JsonObject> {
    val c = classes.values.firstOrNull { studentId in it.studentIds } ?: return emptyList()
    return results().periods.map { p ->
        val subjects = results().entries.filter { it.periodId == p.id && it.classId == c.id }
        val scores = subjects.mapNotNull { it.scores[studentId] }
        buildJsonObject {
            put("period", periodJson(p)); put("class_name", c.name); put("class_grade", c.grade)
            put("average", if (scores.isEmpty()) null else scores.average()); put("max_score", p.maxScore)
            put("subjects", JsonArray(subjects.map { e ->
                buildJsonObject {
                    put("subject_name", e.subject); put("teacher_name", users[e.teacherId]?.let { "${it.firstName} ${it.lastName}" })
                    put("score", e.scores[studentId]); put("max_score", p.maxScore)
                }
            }))
        }
    }
}

private fun Store.schoolOf(call: Call) {
    if (call.params["id"] != call.me.schoolId) throw ApiError(403, "forbidden", "Not allowed")
}

private fun Store.entryFor(call: Call): Pair<ReportEntryRec, ReportPeriodRec> {
    val entry = results().entries.firstOrNull { it.id == call.params["id"] } ?: throw notFound("No such report entry")
    if (call.me.id != entry.teacherId && !(mayReadReports(call.me) && classes[entry.classId]?.schoolId == call.me.schoolId)) {
        throw ApiError(403, "forbidden", "Not allowed")
    }
    return entry to results().periods.first { it.id == entry.periodId }
}

private fun Store.rosterJson(entry: ReportEntryRec, period: ReportPeriodRec, me: UserRec) = buildJsonObject {
    put("entry", entryJson(entry)); put("period_title", period.title); put("period_status", period.status); put("default_max_score", period.maxScore)
    put("can_edit", me.id == entry.teacherId && period.status == "open")
    put("students", JsonArray(classes[entry.classId]!!.studentIds.map { id ->
        val u = user(id)
        buildJsonObject {
            put("student_id", id); put("first_name", u.firstName); put("last_name", u.lastName)
            put("score", entry.scores[id]); put("max_score", period.maxScore)
        }
    }))
}

internal fun SchoolServer.resultRoutes() {
    route("GET", "/results") { call -> JsonArray(store.resultsOf(store.studentsFor(call.me, call.query["student_id"]))) }
    route("GET", "/schools/{id}/results/family") { call ->
        store.schoolOf(call)
        JsonArray(store.resultsOf(call.me.children.map { it.studentId }.toSet()))
    }
    route("GET", "/me/report-cards") { call ->
        if (call.me.role != "student") throw ApiError(403, "forbidden", "Only students have report cards")
        JsonArray(store.cardsOf(call.me.id))
    }
    route("GET", "/students/{id}/report-cards") { call -> JsonArray(store.cardsOf(store.studentsFor(call.me, call.params["id"]).single())) }
    route("GET", "/schools/{id}/report-cards/family") { call ->
        store.schoolOf(call)
        JsonArray(call.me.children.map { link ->
            val u = store.user(link.studentId)
            buildJsonObject {
                put("student_id", u.id); put("first_name", u.firstName); put("last_name", u.lastName)
                put("cards", JsonArray(store.cardsOf(u.id)))
            }
        })
    }
    route("GET", "/schools/{id}/report-cards/tasks") { call ->
        store.schoolOf(call)
        if (call.me.role != "teacher") throw ApiError(403, "forbidden", "Only teachers fill report cards")
        JsonArray(store.results().entries.filter { it.teacherId == call.me.id }.map { e ->
            val p = store.results().periods.first { it.id == e.periodId }
            buildJsonObject {
                put("entry", store.entryJson(e)); put("period_title", p.title); put("period_type", p.type); put("period_status", p.status)
                put("fill_deadline", p.deadline); put("max_score", num(p.maxScore))
            }
        })
    }
    route("GET", "/schools/{id}/report-cards") { call ->
        store.schoolOf(call)
        if (!store.mayReadReports(call.me)) throw ApiError(403, "forbidden", "Not allowed")
        JsonArray(store.studentsFor(call.me, null).flatMap { store.cardsOf(it) })
    }
    route("GET", "/schools/{id}/report-periods") { call ->
        store.schoolOf(call)
        if (call.me.role != "teacher" && !store.mayReadReports(call.me)) throw ApiError(403, "forbidden", "Not allowed")
        JsonArray(store.results().periods.map(::periodJson))
    }
    route("GET", "/report-entries/{id}") { call ->
        val (entry, period) = store.entryFor(call)
        store.rosterJson(entry, period, call.me)
    }
    route("PUT", "/report-entries/{id}/scores") { call ->
        val (entry, period) = store.entryFor(call)
        if (call.me.id != entry.teacherId) throw ApiError(403, "forbidden", "Only the subject's teacher enters its scores")
        if (period.status != "open") throw ApiError(409, "period_closed", "This period is closed")
        val students = store.classes[entry.classId]!!.studentIds
        val scores = (call.json["scores"] as? JsonArray ?: throw badRequest("scores is required")).map { item ->
            val row = item as? JsonObject ?: throw badRequest("Each score must be an object")
            val id = row["student_id"]?.jsonPrimitive?.contentOrNull?.takeIf { it in students } ?: throw badRequest("No such student in this class")
            val score = row["score"]?.jsonPrimitive?.doubleOrNull
            if (score != null && (score < 0 || score > period.maxScore)) throw badRequest("Score must be between 0 and ${num(period.maxScore)}")
            id to score
        }
        for ((id, score) in scores) if (score == null) entry.scores.remove(id) else entry.scores[id] = score
        if (call.json["submit"]?.jsonPrimitive?.booleanOrNull == true) entry.status = "submitted"
        store.rosterJson(entry, period, call.me)
    }
}
