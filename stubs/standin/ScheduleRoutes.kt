// Stand-in for the school app's backend API: the schedule area's routes and records (issue 17).
package standin

import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.json.*

/** A class period of the school day. */
class SlotRec(val id: String, var label: String, var start: String, var end: String, var sortOrder: Int)

/** The school's periods and work days, and its timetable (kept in HomeData); attendance reads its class periods from here. */
class ScheduleData(private val store: Store) {
    val slots = linkedMapOf<String, SlotRec>()
    val workDays = mutableListOf(6, 7, 1, 2, 3)
    val lessons: MutableList<LessonRec> get() = store.area(HomeData::class.java) { HomeData(it) }.lessons

    init {
        for (i in 1..4) slots["slot-$i"] = SlotRec("slot-$i", "Period $i", "%02d:00".format(7 + i), "%02d:45".format(7 + i), i)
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

internal val SchoolServer.schedule: ScheduleData get() = store.area(ScheduleData::class.java) { ScheduleData(it) }

internal fun SchoolServer.scheduleRoutes() {
    route("GET", "/schools/{id}/schedule/slots") { call ->
        if (call.me.schoolId != call.params["id"]) throw ApiError(403, "forbidden", "Not allowed")
        JsonArray(schedule.slots.values.sortedBy { it.sortOrder }.map(schedule::slotJson))
    }
}
