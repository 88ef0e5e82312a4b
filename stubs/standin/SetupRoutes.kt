// Stand-in for the school app's backend API: the setup area's routes and records:
// principals and their permissions and grades, academic years, terms and the rollover, the
// school's subjects, its profile and contact, and its settings.
package standin

import kotlinx.serialization.json.*

class AcademicYearRec(val id: String, val schoolId: String, var label: String, var startsOn: String, var endsOn: String)

class TermRec(val id: String, val yearId: String, val name: String, val startsOn: String, val endsOn: String, val sortOrder: Int)

/** The setup area's records, seeded with the current year 1404–1405 and its two terms. */
class SetupData(store: Store) {
    val years = linkedMapOf<String, AcademicYearRec>()
    val terms = mutableListOf<TermRec>()
    /** School id to its current year's id. */
    val current = hashMapOf<String, String>()

    init {
        val year = AcademicYearRec("year-1404", "school-1", "1404-1405", "2025-09-23", "2026-06-21")
        years[year.id] = year
        current[year.schoolId] = year.id
        terms += TermRec("term-1", year.id, "First term", "2025-09-23", "2026-01-20", 1)
        terms += TermRec("term-2", year.id, "Second term", "2026-01-21", "2026-06-21", 2)
        store.schools.values.forEach { it.profile["current_academic_year_label"] = year.label }
    }
}

/** Permissions a principal may hold, by group; "students" and the like also gate the menu. */
private val PERMISSION_GROUPS = linkedMapOf(
    "student_ops" to listOf("students.read", "students.create", "students.update", "students.assign_class", "students.password", "parents.read", "parents.create", "parents.password"),
    "teaching" to listOf("classes.read", "classes.create", "classes.update", "teachers.read", "schedule.read", "schedule.manage", "attendance.read", "attendance.manage"),
    "communication" to listOf("announcements.read", "announcements.create", "messages.read", "messages.manage", "consents.read", "consents.create", "calendar.read", "calendar.manage"),
    "learning" to listOf("report_cards.read", "report_cards.manage", "discipline.read", "discipline.manage", "library.read", "library.manage", "gallery.read", "gallery.manage", "knowledge.read", "knowledge.manage", "question_bank.read", "question_bank.manage"),
    "administration" to listOf("fees.read", "fees.manage", "settings.read", "settings.manage", "academic_years.read", "academic_years.manage", "rollover.manage"),
)

internal fun SchoolServer.setupRoutes() {
    fun data() = store.area(SetupData::class.java) { SetupData(it) }
    data()  // seeded at the start, so the school shows its current year from the first request

    /** The caller's own school, by the path's id. */
    fun school(call: Call): SchoolRec {
        val school = store.schools[call.params["id"]] ?: throw notFound("No such school")
        if (call.me.schoolId != school.id) throw ApiError(403, "forbidden", "Not allowed")
        return school
    }

    /** The caller must be the school's admin, or a principal holding [permission]. */
    fun allow(call: Call, permission: String) {
        val me = call.me
        if (me.role == "school_admin" || (me.role == "principal" && permission in me.principalPermissions.orEmpty())) return
        throw ApiError(403, "forbidden", "You don't have the $permission permission")
    }

    fun yearJson(year: AcademicYearRec) = buildJsonObject {
        put("id", year.id)
        put("school_id", year.schoolId)
        put("label", year.label)
        put("starts_on", year.startsOn)
        put("ends_on", year.endsOn)
        put("is_current", data().current[year.schoolId] == year.id)
    }

    fun yearOf(call: Call): AcademicYearRec =
        data().years[call.params["year"]]?.takeIf { it.schoolId == call.me.schoolId } ?: throw notFound("No such academic year")

    fun dates(call: Call): Pair<String, String> {
        val starts = call.required("starts_on")
        val ends = call.required("ends_on")
        if (runCatching { java.time.LocalDate.parse(starts).isBefore(java.time.LocalDate.parse(ends)) }.getOrNull() != true) {
            throw ApiError(422, "invalid_dates", "The start must be a date before the end")
        }
        return starts to ends
    }

    // Principals

    route("GET", "/principals/permissions") { _ ->
        buildJsonObject {
            put("permissions", strings(PERMISSION_GROUPS.values.flatten()))
            put("groups", JsonArray(PERMISSION_GROUPS.map { (id, list) -> buildJsonObject { put("id", id); put("permissions", strings(list)) } }))
        }
    }
    route("GET", "/schools/{id}/principals") { call ->
        val school = school(call)
        allow(call, "principals.manage")
        JsonArray(store.users.values.filter { it.schoolId == school.id && it.role == "principal" }.map(store::userJson))
    }
    route("POST", "/schools/{id}/principals") { call ->
        val school = school(call)
        if (call.me.role != "school_admin") throw ApiError(403, "forbidden", "Only the school's admin adds principals")
        val first = call.required("first_name").trim()
        val last = call.required("last_name").trim()
        val email = call.str("email")?.trim().orEmpty()
        val known = PERMISSION_GROUPS.values.flatten().toSet()
        val permissions = call.json["permissions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        permissions.firstOrNull { it !in known }?.let { throw ApiError(422, "invalid_permission", "Unknown permission $it") }
        val grades = call.json["grades"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (grades.isEmpty()) throw badRequest("grades is required")
        var username = (first.take(1) + last).lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "principal" }
        while (store.users.values.any { it.username.equals(username, ignoreCase = true) }) username += (0..9).random()
        val user = UserRec("u-" + store.randomId(), school.id, username, "principal", first, last, email, store.now())
        user.phone = call.str("phone")
        user.principalPermissions = permissions
        user.principalGrades = grades
        val password = store.randomId().take(10)
        store.setPassword(user, password)
        user.mustChangePassword = true
        store.users[user.id] = user
        buildJsonObject {
            put("principal", store.userJson(user))
            put("password", password)
        }
    }
    route("PATCH", "/schools/{id}/principals/{principal}") { call ->
        val school = school(call)
        if (call.me.role != "school_admin") throw ApiError(403, "forbidden", "Only the school's admin changes principals")
        val user = store.users[call.params["principal"]]?.takeIf { it.schoolId == school.id && it.role == "principal" } ?: throw notFound()
        val known = PERMISSION_GROUPS.values.flatten().toSet()
        val permissions = call.json["permissions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        permissions.firstOrNull { it !in known }?.let { throw ApiError(422, "invalid_permission", "Unknown permission $it") }
        val grades = call.json["grades"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (grades.isEmpty()) throw badRequest("grades is required")
        user.firstName = call.required("first_name").trim()
        user.lastName = call.required("last_name").trim()
        user.email = call.str("email")?.trim().orEmpty()
        user.phone = call.str("phone")
        user.principalPermissions = permissions
        user.principalGrades = grades
        store.userJson(user)
    }

    // Academic years, terms and the rollover

    route("GET", "/schools/{id}/academic-years") { call ->
        val school = school(call)
        JsonArray(data().years.values.filter { it.schoolId == school.id }.map(::yearJson))
    }
    route("GET", "/schools/{id}/academic-years/current") { call ->
        val school = school(call)
        data().current[school.id]?.let { yearJson(data().years.getValue(it)) } ?: JsonNull
    }
    route("POST", "/schools/{id}/academic-years") { call ->
        val school = school(call)
        allow(call, "academic_years.manage")
        val (starts, ends) = dates(call)
        val year = AcademicYearRec("year-" + store.randomId(), school.id, call.required("label").trim(), starts, ends)
        data().years[year.id] = year
        if (call.json["make_current"]?.jsonPrimitive?.booleanOrNull == true) data().current[school.id] = year.id
        yearJson(year)
    }
    route("PATCH", "/schools/{id}/academic-years/{year}") { call ->
        school(call)
        allow(call, "academic_years.manage")
        val year = yearOf(call)
        val (starts, ends) = dates(call)
        year.label = call.required("label").trim()
        year.startsOn = starts
        year.endsOn = ends
        if (data().current[year.schoolId] == year.id) store.schools[year.schoolId]?.profile?.set("current_academic_year_label", year.label)
        yearJson(year)
    }
    route("POST", "/schools/{id}/academic-years/{year}/current") { call ->
        val school = school(call)
        allow(call, "academic_years.manage")
        val year = yearOf(call)
        data().current[school.id] = year.id
        school.profile["current_academic_year_label"] = year.label
        yearJson(year)
    }
    route("GET", "/schools/{id}/academic-years/{year}/terms") { call ->
        school(call)
        val year = yearOf(call)
        JsonArray(data().terms.filter { it.yearId == year.id }.sortedBy { it.sortOrder }.map { term ->
            buildJsonObject {
                put("id", term.id)
                put("academic_year_id", term.yearId)
                put("name", term.name)
                put("starts_on", term.startsOn)
                put("ends_on", term.endsOn)
                put("sort_order", term.sortOrder)
            }
        })
    }
    route("POST", "/schools/{id}/academic-years/{year}/terms") { call ->
        school(call)
        allow(call, "academic_years.manage")
        val year = yearOf(call)
        val (starts, ends) = dates(call)
        val order = data().terms.count { it.yearId == year.id } + 1
        data().terms += TermRec("term-" + store.randomId(), year.id, call.required("name").trim(), starts, ends, order)
        ok()
    }
    route("POST", "/schools/{id}/rollover") { call ->
        val school = school(call)
        allow(call, "rollover.manage")
        val target = data().years[call.required("to_year_id")]?.takeIf { it.schoolId == school.id }
            ?: throw notFound("No such academic year")
        if (data().current[school.id] == target.id) throw ApiError(409, "already_current", "The students are already in this year")
        var promoted = 0
        var graduated = 0
        for (student in store.users.values.filter { it.schoolId == school.id && it.role == "student" && it.isActive }) {
            val grade = student.grade?.toIntOrNull() ?: continue
            if (grade >= 12) {
                student.isActive = false
                graduated++
            } else {
                student.grade = (grade + 1).toString()
                student.classId = null
                student.className = null
                promoted++
            }
        }
        store.classes.values.filter { it.schoolId == school.id }.forEach { it.studentIds.clear() }
        data().current[school.id] = target.id
        school.profile["current_academic_year_label"] = target.label
        buildJsonObject {
            put("promoted", promoted)
            put("graduated", graduated)
            put("academic_year", yearJson(target))
        }
    }

    // Subjects

    route("GET", "/schools/{id}/subjects") { call ->
        val school = school(call)
        JsonArray(store.subjects.values.filter { it.schoolId == school.id }.map { buildJsonObject { put("id", it.id); put("name", it.name) } })
    }
    route("POST", "/schools/{id}/subjects") { call ->
        val school = school(call)
        allow(call, "classes.update")
        val name = call.required("name").trim()
        if (store.subjects.values.any { it.schoolId == school.id && it.name.equals(name, ignoreCase = true) }) {
            throw ApiError(409, "subject_exists", "This subject already exists")
        }
        val subject = SubjectRec("subj-" + store.randomId(), school.id, name)
        store.subjects[subject.id] = subject
        buildJsonObject { put("id", subject.id); put("name", subject.name) }
    }
    route("DELETE", "/schools/{id}/subjects/{subject}") { call ->
        val school = school(call)
        allow(call, "classes.update")
        store.subjects[call.params["subject"]]?.takeIf { it.schoolId == school.id } ?: throw notFound("No such subject")
        store.subjects.remove(call.params["subject"])
        ok()
    }

    // The school's profile and settings

    route("PATCH", "/schools/{id}") { call ->
        val school = school(call)
        if (call.me.role != "school_admin") throw ApiError(403, "forbidden", "Only the school's admin edits its profile")
        call.str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { school.name = it }
        if (call.has("email")) school.email = call.str("email")
        listOf("phone", "address", "working_hours", "working_days").filter(call::has).forEach { school.profile[it] = call.str(it) }
        store.schoolJson(school)
    }
    route("PATCH", "/schools/{id}/settings") { call ->
        val school = school(call)
        allow(call, "settings.manage")
        val saved = store.settingsJson(school)["school"]!!.jsonObject
        for ((key, value) in call.json) {
            if (key !in saved || key == "school_id" || key == "updated_at") throw badRequest("Unknown setting $key")
        }
        call.json["absence_call_repeat"]?.jsonPrimitive?.intOrNull?.let { if (it !in 0..5) throw ApiError(422, "invalid_setting", "The call repeat is 0 to 5") }
        call.json["absence_notify_delay_minutes"]?.jsonPrimitive?.intOrNull?.let { if (it !in 0..60) throw ApiError(422, "invalid_setting", "The delay is 0 to 60 minutes") }
        school.settings = JsonObject(saved + call.json + ("updated_at" to JsonPrimitive(store.now().toString())))
        school.settings!!
    }
}
