// Stand-in for the school app's backend API: the schedule area's routes and records (issue 17).
package standin

import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.json.*

/** A class period of the school day. */
class SlotRec(val id: String, var label: String, var start: String, var end: String, var sortOrder: Int)

/** A lesson of the weekly timetable: a class, in a period on a day of the week (ISO, Monday 1), with its subject and teacher. */
class LessonRec(
    val id: String, val classId: String, var dayOfWeek: Int, var slotId: String,
    var subjectId: String?, var teacherId: String,
)

/** The school's periods, work days and timetable; attendance reads its class periods from here. */
class ScheduleData(private val store: Store) {
    val slots = linkedMapOf<String, SlotRec>()
    val lessons = mutableListOf<LessonRec>()
    val workDays = mutableListOf(6, 7, 1, 2, 3)
    private var seq = 0

    init {
        listOf("08:00" to "08:45", "08:50" to "09:35", "09:45" to "10:30", "10:35" to "11:20").forEachIndexed { i, (start, end) ->
            slots["slot-${i + 1}"] = SlotRec("slot-${i + 1}", "Period ${i + 1}", start, end, i + 1)
        }
        for (day in workDays) {
            addLesson("class-7a", day, "slot-1", "subj-1", "u-teacher")
            addLesson("class-7a", day, "slot-2", "subj-2", "u-teacher")
            addLesson("class-8b", day, "slot-3", "subj-4", "u-teacher")
        }
    }

    fun addLesson(classId: String, day: Int, slotId: String, subjectId: String?, teacherId: String): LessonRec =
        LessonRec("lesson-${++seq}", classId, day, slotId, subjectId, teacherId).also { lessons += it }

    /** The school's local time now. */
    fun localNow(): ZonedDateTime = store.now().atZone(ZONE)

    /** The lesson's label: its subject, or the period's label. */
    fun lessonLabel(lesson: LessonRec): String =
        lesson.subjectId?.let { store.subjects[it]?.name } ?: slots[lesson.slotId]?.label.orEmpty()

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

internal val SchoolServer.schedule: ScheduleData get() = store.area(ScheduleData::class.java) { ScheduleData(it) }

internal fun SchoolServer.scheduleRoutes() {
    route("GET", "/schools/{id}/schedule/slots") { call ->
        if (call.me.schoolId != call.params["id"]) throw ApiError(403, "forbidden", "Not allowed")
        JsonArray(schedule.slots.values.sortedBy { it.sortOrder }.map(schedule::slotJson))
    }
}
