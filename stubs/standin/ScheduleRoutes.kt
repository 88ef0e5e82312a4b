// Stand-in for the school app's backend API: the schedule area's routes and records.
package standin

import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.json.*

/** A calendar day's event: a school's own (schoolId set) or an official one for every school. */
class EventRec(
    val id: String, val schoolId: String?, val date: String, val title: String, val titleFa: String?,
    val description: String?, val type: String, val official: Boolean,
)

/** A class period of the school day. */
class SlotRec(val id: String, var label: String, var start: String, var end: String, var sortOrder: Int)

/** The school's periods and work days, and its timetable (kept in HomeData); attendance reads its class periods from here. */
class ScheduleData(private val store: Store) {
    val slots = linkedMapOf<String, SlotRec>()
    val workDays = mutableListOf(6, 7, 1, 2, 3)
    val lessons: MutableList<LessonRec> get() = store.area(HomeData::class.java) { HomeData(it) }.lessons
    val events = mutableListOf<EventRec>()

    init {
        for (i in 1..4) slots["slot-$i"] = SlotRec("slot-$i", "Period $i", "%02d:00".format(7 + i), "%02d:45".format(7 + i), i)
        val today = localNow().toLocalDate()
        events += EventRec("ev-nowruz", null, "${today.year}-03-21", "Nowruz", "\u0646\u0648\u0631\u0648\u0632", null, "official_holiday", true)
        events += EventRec("ev-fair", "school-1", today.toString(), "Science fair", null, "Projects in the hall", "event", false)
    }

    fun eventJson(event: EventRec): JsonObject = buildJsonObject {
        put("id", event.id)
        put("school_id", event.schoolId)
        put("event_date", event.date)
        put("title", event.title)
        put("title_fa", event.titleFa)
        put("description", event.description)
        put("event_type", event.type)
        put("is_official", event.official)
    }

    /** The period a lesson's slot index names. */
    fun slotIdOf(lesson: LessonRec): String = "slot-${lesson.slot + 1}"

    /** The school's local time now. */
    fun localNow(): ZonedDateTime = store.now().atZone(ZONE)

    /** The lesson's label: its subject. */
    fun lessonLabel(lesson: LessonRec): String = lesson.subject

    fun slotJson(slot: SlotRec): JsonObject = buildJsonObject {
        put("id", slot.id)
        put("label", slot.label)
        put("start_time", slot.start)
        put("end_time", slot.end)
        put("sort_order", slot.sortOrder)
    }

    companion object {
        val ZONE: ZoneId = ZoneId.of("Asia/Tehran")
    }
}

/** A discipline incident logged by staff for students of a class. */
class IncidentRec(
    val id: String, val schoolId: String, val classId: String, val studentIds: List<String>, val title: String,
    val description: String, val category: String, val severity: String, val at: String, val creatorId: String,
)

/** A discipline meeting with its participants' answers (invited, accepted or declined). */
class MeetingRec(
    val id: String, val schoolId: String, val title: String, val description: String, val scheduledAt: String,
    val location: String?, val creatorId: String, val answers: MutableMap<String, String>,
)

/** The school's discipline categories, incidents and meetings. */
class DisciplineData(store: Store) {
    val categories = listOf("behavior", "attendance", "uniform", "safety")
    val incidents = mutableListOf<IncidentRec>()
    val meetings = mutableListOf<MeetingRec>()

    init {
        val today = store.now().atZone(ScheduleData.ZONE).toLocalDate()
        incidents += IncidentRec("inc-1", "school-1", "class-7a", listOf("u-student"), "Late to class", "Arrived after the bell",
            "attendance", "low", today.minusDays(1).toString() + "T08:10", "u-teacher")
        meetings += MeetingRec("meet-1", "school-1", "Late arrivals", "Talk about the late arrivals", today.plusDays(2).toString() + "T10:00",
            "Office", "u-teacher", mutableMapOf("u-parent" to "invited"))
    }
}

internal val SchoolServer.schedule: ScheduleData get() = store.area(ScheduleData::class.java) { ScheduleData(it) }

/** The caller must belong to the school that the path names. */
private fun ownSchool(call: Call): String =
    call.params["id"]?.takeIf { it == call.me.schoolId } ?: throw ApiError(403, "forbidden", "Not allowed")

/** The school's admin, or a principal holding [permission]. */
private fun requirePermission(me: UserRec, permission: String) {
    if (me.role != "school_admin" && !(me.role == "principal" && permission in me.principalPermissions.orEmpty())) {
        throw ApiError(403, "forbidden", "You don't have the $permission permission")
    }
}

internal fun SchoolServer.scheduleRoutes() {
    route("GET", "/schools/{id}/schedule/slots") { call ->
        ownSchool(call)
        JsonArray(schedule.slots.values.sortedBy { it.sortOrder }.map(schedule::slotJson))
    }
    route("GET", "/schools/{id}/schedule/config") { call ->
        buildJsonObject {
            put("school_id", ownSchool(call))
            put("slots_per_day", schedule.slots.size)
            put("active_days", JsonArray(schedule.workDays.map(::JsonPrimitive)))
        }
    }

    // The editor places a lesson of a class in a period of a work day; the class's period must be free.
    route("POST", "/schools/{id}/schedule/lessons") { call ->
        ownSchool(call)
        requirePermission(call.me, "schedule.manage")
        val cls = store.classes[call.required("class_id")]?.takeIf { it.schoolId == call.me.schoolId } ?: throw badRequest("class_id is not a class of the school")
        val day = (call.json["day_of_week"] as? JsonPrimitive)?.intOrNull?.takeIf { it in schedule.workDays } ?: throw badRequest("day_of_week must be a work day")
        val slot = schedule.slots[call.required("slot_id")] ?: throw badRequest("No such period")
        if (schedule.lessons.any { it.classId == cls.id && it.day == day && schedule.slotIdOf(it) == slot.id }) {
            throw ApiError(409, "conflict", "The class already has a lesson in this period")
        }
        val lesson = LessonRec("l-" + store.randomId(), cls.id, day, slot.sortOrder - 1, call.required("lesson_label").trim(), cls.teacherIds.first())
        schedule.lessons += lesson
        buildJsonObject { put("id", lesson.id) }
    }
    route("DELETE", "/schedule/lessons/{id}") { call ->
        requirePermission(call.me, "schedule.manage")
        val lesson = schedule.lessons.firstOrNull { it.id == call.params["id"] && store.classes[it.classId]?.schoolId == call.me.schoolId }
            ?: throw notFound("No such lesson")
        schedule.lessons -= lesson
        buildJsonObject { put("deleted", true) }
    }

    // The proposals: per class, each free period of a work day gets the school subject that has
    // the fewest lessons in the class's week so far.
    fun proposals(call: Call, schoolId: String): List<Pair<JsonObject, List<JsonObject>>> {
        if (store.schools[schoolId]?.features?.get("schedule_ai") == false) {
            throw ApiError(403, "feature_disabled", "Schedule suggestions are turned off for this school", feature = "schedule_ai")
        }
        runCatching { requirePermission(call.me, "schedule.read") }.getOrElse { requirePermission(call.me, "schedule.manage") }
        val roster = store.subjects.values.filter { it.schoolId == schoolId }.map { it.name }
        return store.classes.values.filter { it.schoolId == schoolId && roster.isNotEmpty() }.mapNotNull { cls ->
            val week = schedule.lessons.filter { it.classId == cls.id }
            val counts = roster.associateWith { name -> week.count { it.subject == name } }.toMutableMap()
            val free = schedule.workDays.flatMap { day -> schedule.slots.values.map { day to it } }
                .filter { (day, slot) -> week.none { it.day == day && schedule.slotIdOf(it) == slot.id } }
            val placed = free.map { counts.minByOrNull { it.value }!!.key.also { counts[it] = counts.getValue(it) + 1 } }
            if (placed.isEmpty()) return@mapNotNull null
            val plan = buildJsonObject {
                put("id", "plan-${cls.id}")
                put("school_id", schoolId)
                put("title", "${cls.name}: ${placed.distinct().joinToString()} in ${free.size} free periods")
                put("strategy", "fewest_lessons_first")
                put("status", "proposed")
                put("scores", buildJsonObject { put("free_periods", free.size); put("subjects", placed.distinct().size) })
            }
            plan to free.zip(placed).map { (period, subject) ->
                buildJsonObject {
                    put("id", "plan-${cls.id}-${period.first}-${period.second.id}"); put("plan_id", "plan-${cls.id}")
                    put("class_id", cls.id); put("class_name", cls.name); put("day_of_week", period.first)
                    put("slot_id", period.second.id); put("slot_label", period.second.label); put("slot_sort_order", period.second.sortOrder)
                    put("lesson_label", subject)
                }
            }
        }
    }
    route("GET", "/schools/{id}/schedule/suggestions") { call -> JsonArray(proposals(call, ownSchool(call)).map { it.first }) }
    route("GET", "/schedule/plans/{id}") { call ->
        val (plan, entries) = proposals(call, call.me.schoolId!!).firstOrNull { it.first["id"]?.jsonPrimitive?.content == call.params["id"] }
            ?: throw notFound("No such plan")
        buildJsonObject { put("plan", plan); put("entries", JsonArray(entries)) }
    }

    // The calendar: the school's own events and the official ones, by date.
    val calendar = { schoolId: String? ->
        JsonArray(schedule.events.filter { it.schoolId == null || it.schoolId == schoolId }.sortedBy { it.date }.map(schedule::eventJson))
    }
    route("GET", "/calendar") { call -> calendar(call.me.schoolId) }
    route("GET", "/schools/{id}/calendar") { call -> calendar(ownSchool(call)) }
    route("POST", "/schools/{id}/calendar/events") { call ->
        val schoolId = ownSchool(call)
        requirePermission(call.me, "calendar.manage")
        val date = call.required("event_date").trim()
        runCatching { java.time.LocalDate.parse(date) }.getOrElse { throw badRequest("event_date must be a date (yyyy-MM-dd)") }
        val holiday = (call.json["is_holiday"] as? JsonPrimitive)?.booleanOrNull == true
        val type = if (holiday) "holiday" else call.str("event_type")?.trim()?.ifEmpty { null } ?: "event"
        val event = EventRec("ev-" + store.randomId(), schoolId, date, call.required("title").trim(), null,
            call.str("description")?.trim()?.ifEmpty { null }, type, false)
        schedule.events += event
        schedule.eventJson(event)
    }
    // Discipline: staff see the school's records, a student their own, a parent their children's.
    val discipline = { store.area(DisciplineData::class.java) { DisciplineData(it) } }
    fun staff(me: UserRec) = me.role == "school_admin" || me.role == "teacher" ||
        (me.role == "principal" && me.principalPermissions.orEmpty().any { it.startsWith("discipline.") })
    fun incidents(call: Call): JsonArray {
        val me = call.me
        val schoolId = ownSchool(call)
        val mine = if (me.role == "parent") me.children.map { it.studentId } else listOf(me.id)
        return JsonArray(discipline().incidents.filter { it.schoolId == schoolId && (staff(me) || it.studentIds.any { id -> id in mine }) }.map {
            buildJsonObject {
                put("id", it.id); put("title", it.title); put("description", it.description); put("category", it.category)
                put("severity", it.severity); put("incident_at", it.at); put("class_id", it.classId)
                put("class_name", store.classes[it.classId]?.name); put("student_ids", strings(it.studentIds))
                put("creator_name", store.users[it.creatorId]?.let { u -> "${u.firstName} ${u.lastName}" })
            }
        })
    }
    route("GET", "/schools/{id}/discipline/records") { call -> incidents(call) }
    route("GET", "/schools/{id}/discipline/incidents") { call -> incidents(call) }
    route("GET", "/schools/{id}/discipline/categories") { call ->
        ownSchool(call)
        JsonArray(discipline().categories.map { buildJsonObject { put("id", it); put("name", it) } })
    }
    fun meetingJson(meeting: MeetingRec, me: UserRec) = buildJsonObject {
        val answers = meeting.answers.values
        put("id", meeting.id); put("title", meeting.title); put("description", meeting.description)
        put("scheduled_at", meeting.scheduledAt); put("location", meeting.location)
        put("status", if ("declined" in answers) "declined" else if (answers.all { it == "accepted" }) "accepted" else "scheduled")
        put("my_status", meeting.answers[me.id])
        put("creator_name", store.users[meeting.creatorId]?.let { "${it.firstName} ${it.lastName}" })
    }
    route("GET", "/schools/{id}/discipline/meetings") { call ->
        val schoolId = ownSchool(call)
        val me = call.me
        JsonArray(discipline().meetings.filter { it.schoolId == schoolId && (staff(me) || me.id in it.answers) }.map { meetingJson(it, me) })
    }
    // A participant accepts or declines a meeting.
    route("POST", "/discipline/meetings/{id}/respond") { call ->
        val meeting = discipline().meetings.firstOrNull { it.id == call.params["id"] && call.me.id in it.answers }
            ?: throw notFound("No such meeting")
        val status = call.required("status")
        if (status !in setOf("accepted", "declined")) throw badRequest("status must be accepted or declined")
        meeting.answers[call.me.id] = status
        meetingJson(meeting, call.me)
    }
    // Staff log an incident for students of one of the school's classes, in one of its categories.
    fun staffClass(call: Call): ClassRec? {
        if (!staff(call.me)) throw ApiError(403, "forbidden", "Only staff log discipline")
        val id = call.str("class_id") ?: return null
        return store.classes[id]?.takeIf { it.schoolId == call.me.schoolId } ?: throw badRequest("class_id is not a class of the school")
    }
    fun studentIds(call: Call, name: String, cls: ClassRec?): List<String> {
        val ids = (call.json[name] as? JsonArray)?.map { (it as JsonPrimitive).content }.orEmpty()
        if (ids.isEmpty() || ids.any { id -> cls?.studentIds?.contains(id) == false || store.users[id]?.let { it.role == "student" && it.schoolId == call.me.schoolId } != true }) {
            throw badRequest("$name must name students of the class")
        }
        return ids
    }
    route("POST", "/discipline/incidents") { call ->
        val cls = staffClass(call) ?: throw badRequest("class_id is required")
        val category = call.required("category")
        if (category !in discipline().categories) throw badRequest("Unknown category")
        val incident = IncidentRec("inc-" + store.randomId(), cls.schoolId, cls.id, studentIds(call, "student_ids", cls), call.required("title").trim(),
            call.str("notes").orEmpty(), category, call.str("severity") ?: "low", call.required("occurred_at"), call.me.id)
        discipline().incidents += incident
        buildJsonObject { put("id", incident.id); put("title", incident.title); put("category", category); put("severity", incident.severity) }
    }
    // A meeting with the parents of the chosen students; each is invited until they answer.
    route("POST", "/discipline/meetings") { call ->
        val ids = studentIds(call, "participant_ids", staffClass(call))
        val parents = store.users.values.filter { u -> u.children.any { it.studentId in ids } }
        val meeting = MeetingRec("meet-" + store.randomId(), call.me.schoolId!!, call.required("title").trim(), call.str("description").orEmpty(),
            call.required("scheduled_at"), call.str("location"), call.me.id, parents.associate { it.id to "invited" }.toMutableMap())
        discipline().meetings += meeting
        parents.forEach { store.notify(it.id, meeting.title, meeting.scheduledAt, "discipline_meeting", meeting.id) }
        meetingJson(meeting, call.me)
    }
    route("DELETE", "/calendar/events/{id}") { call ->
        val event = schedule.events.firstOrNull { it.id == call.params["id"] && it.schoolId == call.me.schoolId }
            ?: throw notFound("No such event")
        requirePermission(call.me, "calendar.manage")
        schedule.events -= event
        buildJsonObject { put("deleted", true) }
    }
}
