// Stand-in for the school app's backend API: the attendance area's routes and records.
package standin

import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.json.*

/** One student's mark in one class period of one day. */
class MarkRec(
    val classId: String, val slotId: String, val day: String, val studentId: String,
    var status: String, var note: String?, var markedBy: String,
)

/** The marks taken so far, seeded with a late arrival of each student three days ago. */
class AttendanceData(store: Store) {
    val marks = mutableListOf<MarkRec>()

    init {
        val day = store.now().atZone(ScheduleData.ZONE).toLocalDate().minusDays(3).toString()
        store.classes.values.forEach { c ->
            c.studentIds.forEach { marks += MarkRec(c.id, "slot-1", day, it, "late", "Bus was late", "u-teacher") }
        }
    }
}

private val STATUSES = setOf("present", "absent", "late", "excused")

private val SchoolServer.attendanceData: AttendanceData get() = store.area(AttendanceData::class.java) { AttendanceData(it) }

internal fun SchoolServer.attendanceRoutes() {
    fun historyJson(mark: MarkRec) = buildJsonObject {
        val lesson = schedule.lessons.firstOrNull { it.classId == mark.classId && schedule.slotIdOf(it) == mark.slotId &&
            it.day == LocalDate.parse(mark.day).dayOfWeek.value }
        put("day", mark.day)
        put("class_id", mark.classId)
        put("class_name", store.classes[mark.classId]?.name)
        put("slot_id", mark.slotId)
        put("slot_label", schedule.slots[mark.slotId]?.label)
        put("lesson_label", lesson?.let(schedule::lessonLabel))
        put("status", mark.status)
        put("note", mark.note)
    }

    fun history(studentId: String) = JsonArray(attendanceData.marks.filter { it.studentId == studentId }
        .sortedWith(compareByDescending<MarkRec> { it.day }.thenByDescending { schedule.slots[it.slotId]?.sortOrder }).map(::historyJson))

    /** The class, if the caller is staff of its school who may see its attendance. */
    fun staffClass(me: UserRec, classId: String?, write: Boolean): ClassRec {
        val c = store.classes[classId]?.takeIf { it.schoolId == me.schoolId } ?: throw notFound("No such class")
        val allowed = when (me.role) {
            "school_admin" -> true
            "principal" -> me.principalPermissions.orEmpty().let { "attendance.manage" in it || (!write && "attendance.read" in it) } &&
                c.grade in me.principalGrades.orEmpty()
            "teacher" -> me.id in c.teacherIds || schedule.lessons.any { it.classId == c.id && it.teacherId == me.id }
            else -> false
        }
        if (!allowed) throw ApiError(403, "forbidden", "Not allowed")
        return c
    }

    /** The class's lessons on [day], in period order. */
    fun lessonsOn(classId: String, day: LocalDate) = schedule.lessons
        .filter { it.classId == classId && it.day == day.dayOfWeek.value && schedule.slots[schedule.slotIdOf(it)] != null }
        .sortedBy { schedule.slots[schedule.slotIdOf(it)]!!.sortOrder }

    fun lessonJson(lesson: LessonRec) = buildJsonObject {
        val slot = schedule.slots[schedule.slotIdOf(lesson)]!!
        put("slot_id", slot.id)
        put("lesson_label", schedule.lessonLabel(lesson))
        put("slot_label", slot.label)
        put("start_time", slot.start)
        put("end_time", slot.end)
    }

    /** A teacher marks only their own lesson, today, while its period runs; admins and principals mark any period today. */
    fun canMark(me: UserRec, classId: String, slotId: String, day: LocalDate): Boolean {
        val now = schedule.localNow()
        if (day != now.toLocalDate()) return false
        if (me.role != "teacher") return schedule.slots[slotId] != null
        val slot = schedule.slots[slotId] ?: return false
        val time = now.toLocalTime()
        return lessonsOn(classId, day).any { schedule.slotIdOf(it) == slotId && it.teacherId == me.id } &&
            !time.isBefore(LocalTime.parse(slot.start)) && !time.isAfter(LocalTime.parse(slot.end))
    }

    fun marksJson(c: ClassRec, slotId: String?, day: String) = JsonArray(c.studentIds.mapNotNull(store.users::get).map { s ->
        val mark = attendanceData.marks.lastOrNull { it.classId == c.id && it.day == day && it.studentId == s.id && (slotId == null || it.slotId == slotId) }
        buildJsonObject {
            put("student_id", s.id)
            put("first_name", s.firstName)
            put("last_name", s.lastName)
            put("status", mark?.status)
            put("note", mark?.note)
        }
    })

    fun sheetJson(call: Call, c: ClassRec, slotId: String, day: LocalDate) = buildJsonObject {
        put("slot_id", slotId)
        put("can_mark", canMark(call.me, c.id, slotId, day))
        put("lessons_today", JsonArray(lessonsOn(c.id, day).map(::lessonJson)))
        put("students", marksJson(c, slotId, day.toString()))
    }

    fun dayOf(call: Call): LocalDate = call.query["date"]?.let {
        runCatching { LocalDate.parse(it.take(10)) }.getOrElse { throw badRequest("date must be yyyy-MM-dd") }
    } ?: schedule.localNow().toLocalDate()

    route("GET", "/me/attendance") { call -> history(call.me.id) }
    route("GET", "/students/{id}/attendance") { call ->
        val me = call.me
        val student = store.users[call.params["id"]]?.takeIf { it.role == "student" && it.schoolId == me.schoolId }
            ?: throw notFound("No such student")
        val allowed = me.id == student.id || me.children.any { it.studentId == student.id } || me.role == "school_admin" ||
            (me.role == "principal" && me.principalPermissions.orEmpty().any { it.startsWith("attendance.") }) ||
            (me.role == "teacher" && store.classes.values.any { student.id in it.studentIds && me.id in it.teacherIds })
        if (!allowed) throw ApiError(403, "forbidden", "Not allowed")
        history(student.id)
    }
    route("GET", "/attendance/classes") { call ->
        val me = call.me
        val now = schedule.localNow()
        val today = now.toLocalDate()
        val visible = store.classes.values.filter { c ->
            c.schoolId == me.schoolId && runCatching { staffClass(me, c.id, false) }.isSuccess &&
                (me.role != "teacher" || lessonsOn(c.id, today).any { it.teacherId == me.id })
        }
        JsonArray(visible.map { c ->
            val lessons = lessonsOn(c.id, today).filter { me.role != "teacher" || it.teacherId == me.id }
            // The period running now, else the next one today, else the day's first.
            val current = lessons.firstOrNull { !now.toLocalTime().isAfter(LocalTime.parse(schedule.slots[schedule.slotIdOf(it)]!!.end)) } ?: lessons.firstOrNull()
            val slot = current?.let { schedule.slots[schedule.slotIdOf(it)] }
            buildJsonObject {
                put("id", c.id)
                put("name", c.name)
                put("grade", c.grade)
                put("slot_id", slot?.id)
                put("slot_label", slot?.label)
                put("lesson_label", current?.let(schedule::lessonLabel))
                put("start_time", slot?.start)
                put("end_time", slot?.end)
                put("can_mark", slot != null && canMark(me, c.id, slot.id, today))
                put("lessons_today", JsonArray(lessons.map(::lessonJson)))
            }
        })
    }
    route("GET", "/classes/{id}/attendance") { call ->
        marksJson(staffClass(call.me, call.params["id"], false), call.query["slot_id"], dayOf(call).toString())
    }
    route("GET", "/classes/{id}/attendance/sessions") { call ->
        JsonArray(lessonsOn(staffClass(call.me, call.params["id"], false).id, dayOf(call)).map(::lessonJson))
    }
    route("GET", "/classes/{id}/attendance/sheet") { call ->
        val c = staffClass(call.me, call.params["id"], false)
        sheetJson(call, c, call.query["slot_id"] ?: throw badRequest("slot_id is required"), dayOf(call))
    }
    route("PUT", "/classes/{id}/attendance") { call ->
        val c = staffClass(call.me, call.params["id"], true)
        val slotId = call.required("slot_id")
        val today = schedule.localNow().toLocalDate()
        if (!canMark(call.me, c.id, slotId, today)) {
            throw ApiError(403, "forbidden", "Attendance can be marked only today, and by a teacher only during the period")
        }
        val rows = (call.json["marks"] as? JsonArray ?: throw badRequest("marks is required")).map { it.jsonObject }
        val notify = call.json["notify"]?.jsonPrimitive?.booleanOrNull ?: false
        for (row in rows) {
            val studentId = row["student_id"]?.jsonPrimitive?.contentOrNull ?: throw badRequest("student_id is required")
            val status = row["status"]?.jsonPrimitive?.contentOrNull
            if (studentId !in c.studentIds) throw badRequest("$studentId is not in ${c.name}")
            if (status !in STATUSES) throw badRequest("status must be present, absent, late or excused")
        }
        for (row in rows) {
            val studentId = row["student_id"]!!.jsonPrimitive.content
            val status = row["status"]!!.jsonPrimitive.content
            val note = row["note"]?.jsonPrimitive?.contentOrNull
            val mark = attendanceData.marks.firstOrNull { it.classId == c.id && it.slotId == slotId && it.day == today.toString() && it.studentId == studentId }
            val wasAbsent = mark?.status == "absent"
            if (mark == null) attendanceData.marks += MarkRec(c.id, slotId, today.toString(), studentId, status, note, call.me.id)
            else { mark.status = status; mark.note = note; mark.markedBy = call.me.id }
            if (notify && status == "absent" && !wasAbsent) {
                val student = store.user(studentId)
                store.users.values.filter { p -> p.children.any { it.studentId == studentId } }.forEach {
                    store.notify(it.id, "Absence", "${student.firstName} ${student.lastName} was absent from ${c.name} (${schedule.slots[slotId]?.label}).", "absence", c.id)
                }
            }
        }
        sheetJson(call, c, slotId, today)
    }
}
