// Stand-in for the school app's backend API: the home area's routes and records.
package standin

import kotlinx.serialization.json.*

/** A lesson of the weekly timetable: a class has [subject] on [day] (1 Monday … 7 Sunday) in slot [slot]. */
class LessonRec(val id: String, val classId: String, val day: Int, val slot: Int, val subject: String, val teacherId: String)

/** The home's records: the seeded weekly timetable of both classes, until the schedule area keeps its own. */
class HomeData(store: Store) {
    val lessons = mutableListOf<LessonRec>()

    init {
        for (day in 1..7) for ((slot, subject) in listOf("Mathematics", "Science").withIndex()) {
            for (cls in store.classes.values) {
                lessons += LessonRec("l-${cls.id}-$day-$slot", cls.id, day, slot, subject, cls.teacherIds.first())
            }
        }
    }
}

internal fun SchoolServer.homeRoutes() {
    val home = { store.area(HomeData::class.java) { HomeData(it) } }

    route("GET", "/me/children") { call ->
        JsonArray(call.me.children.mapNotNull { store.users[it.studentId] }.map(store::userJson))
    }
    // The signed-in user's week: a student's class, a parent's children's classes, a teacher's
    // lessons, every lesson of the school for staff.
    route("GET", "/schedule") { call ->
        val me = call.me
        val childClasses = me.children.mapNotNull { store.users[it.studentId]?.classId }
        val mine = home().lessons.filter { lesson ->
            val cls = store.classes[lesson.classId]
            cls?.schoolId == me.schoolId && when (me.role) {
                "student" -> lesson.classId == me.classId
                "parent" -> lesson.classId in childClasses
                "teacher" -> lesson.teacherId == me.id
                else -> true
            }
        }
        JsonArray(mine.map { lesson ->
            val cls = store.classes.getValue(lesson.classId)
            val teacher = store.users[lesson.teacherId]
            buildJsonObject {
                put("id", lesson.id)
                put("school_id", cls.schoolId)
                put("class_id", cls.id)
                put("class_name", cls.name)
                put("grade", cls.grade)
                put("day_of_week", lesson.day)
                put("slot_id", "slot-${lesson.slot + 1}")
                put("slot_sort_order", lesson.slot)
                put("lesson_label", lesson.subject)
                put("subject", lesson.subject)
                put("teacher_id", lesson.teacherId)
                put("teacher_first_name", teacher?.firstName ?: "")
                put("teacher_last_name", teacher?.lastName ?: "")
                put("start_time", "%02d:00".format(8 + lesson.slot))
                put("end_time", "%02d:45".format(8 + lesson.slot))
            }
        })
    }
    // The school's figures for its managers, counted over the store.
    route("GET", "/schools/{id}/stats") { call ->
        val school = store.schools[call.params["id"]] ?: throw notFound("No such school")
        if (call.me.schoolId != school.id || call.me.role !in setOf("school_admin", "principal")) {
            throw ApiError(403, "forbidden", "Not allowed")
        }
        val people = store.users.values.filter { it.schoolId == school.id && it.isActive }
        fun count(role: String) = people.count { it.role == role }
        val placed = store.classes.values.filter { it.schoolId == school.id }.flatMap { it.studentIds }.toSet()
        val teaching = home().lessons.map { it.teacherId }.toSet()
        val sessions = store.area(OnlineClasses::class.java) { OnlineClasses(it) }.classes.values.filter { it.schoolId == school.id }
        val work = store.area(HomeworkData::class.java) { HomeworkData(it) }
        val sizes = store.classes.values.filter { it.schoolId == school.id }.associate { it.id to it.studentIds.size }
        val set = work.homework.filter { it.classId in sizes }
        val handedIn = work.submissions.filter { s -> set.any { it.id == s.homeworkId } }
        val expected = set.sumOf { sizes.getValue(it.classId) }
        val today = java.time.LocalDate.now().toString()
        buildJsonObject {
            put("generated_at", store.now().toString())
            put("teachers", count("teacher"))
            put("students", count("student"))
            put("parents", count("parent"))
            put("principals", count("principal"))
            put("classes", store.classes.values.count { it.schoolId == school.id })
            put("students_without_class", people.count { it.role == "student" && it.id !in placed })
            put("homework_pending_grade", handedIn.count { it.status == "submitted" })
            put("homework_overdue_open", set.count { h -> (h.dueDate ?: today).take(10) < today && handedIn.count { it.homeworkId == h.id } < sizes.getValue(h.classId) })
            put("online_sessions_live", sessions.count { it.status == "live" })
            put("online_sessions_scheduled", sessions.count { it.status == "scheduled" })
            put("learning", buildJsonObject {
                put("homework_expected", expected)
                put("homework_submitted", handedIn.size)
                if (expected > 0) put("homework_completion_pct", 100.0 * handedIn.size / expected)
                put("teachers_total", count("teacher"))
                put("teachers_active", people.count { it.role == "teacher" && it.id in teaching })
            })
        }
    }
}
