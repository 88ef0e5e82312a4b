// Stand-in for the school app's backend API: the people area's routes and records:
// classes and memberships, teacher, student and parent accounts with one-time credentials, student
// status, placement and enrollments, CSV import and export, and a parent's linking of a child.
package standin

import java.security.SecureRandom
import kotlinx.serialization.json.*

/** What the people area keeps beside the shared users and classes. */
class PeopleData(store: Store) {
    /** Per user: ID number (a student's is the key a parent links with), status and the like. */
    val extra = hashMapOf<String, JsonObject>()
    val enrollments = mutableListOf<JsonObject>()
    var seq = 0

    init {
        extra["u-student"] = buildJsonObject { put("id_number", "1234567890") }
        extra["u-student2"] = buildJsonObject { put("id_number", "2345678901") }
        store.classes.values.forEach { c -> c.studentIds.forEach { enrollments += enrollment(store, "enr-${++seq}", it, c.grade, c, "", null) } }
    }
}

private val random = SecureRandom()

private fun SchoolServer.people() = store.area(PeopleData::class.java) { PeopleData(it) }

private fun oneTimePassword(): String = (1..8).map { "abcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(31)] }.joinToString("")

private fun grade(value: String?) = (value ?: "").filter { it.isDigit() }.trimStart('0').ifBlank { "0" }

private fun enrollment(store: Store, id: String, studentId: String, grade: String, c: ClassRec?, yearId: String, note: String?) = buildJsonObject {
    put("id", id)
    put("school_id", store.user(studentId).schoolId)
    put("student_id", studentId)
    put("academic_year_id", yearId)
    put("grade", grade)
    put("class_id", c?.id)
    put("class_name", c?.name)
    put("entered_on", store.now().toString().take(10))
    put("status", "active")
    put("reason", note)
    put("created_at", store.now().toString())
}

private fun allowed(me: UserRec, permission: String) =
    me.role == "school_admin" || (me.role == "principal" && permission in me.principalPermissions.orEmpty())

/** A principal sees only the grades granted; others are not limited by grade. */
private fun gradeOk(me: UserRec, value: String?) =
    me.role != "principal" || me.principalGrades.orEmpty().any { grade(it) == grade(value) }

private fun require(me: UserRec, vararg permissions: String) {
    if (permissions.none { allowed(me, it) }) throw ApiError(403, "forbidden", "Not allowed")
}

private fun Call.page(all: List<JsonElement>, perPage: Int = 50): JsonArray {
    val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val size = query["per_page"]?.toIntOrNull()?.coerceIn(1, 200) ?: perPage
    return JsonArray(all.drop((page - 1) * size).take(size))
}

private fun SchoolServer.personJson(user: UserRec): JsonObject {
    val extra = people().extra[user.id] ?: JsonObject(emptyMap())
    return JsonObject(store.userJson(user) + extra + ("grades" to strings(user.principalGrades.orEmpty())))
}

private fun classJson(c: ClassRec) = buildJsonObject {
    put("id", c.id)
    put("school_id", c.schoolId)
    put("teacher_id", c.teacherIds.firstOrNull())
    put("name", c.name)
    put("grade", c.grade)
    put("is_active", true)
}

private fun SchoolServer.visibleClasses(me: UserRec): List<ClassRec> = store.classes.values.filter { c ->
    c.schoolId == me.schoolId && when (me.role) {
        "school_admin" -> true
        "principal" -> (allowed(me, "classes.read") || allowed(me, "classes.create")) && gradeOk(me, c.grade)
        "teacher" -> me.id in c.teacherIds
        "student" -> me.id in c.studentIds
        "parent" -> me.children.any { it.studentId in c.studentIds }
        else -> false
    }
}

private fun SchoolServer.classFor(call: Call): ClassRec =
    visibleClasses(call.me).firstOrNull { it.id == call.params["id"] } ?: throw notFound("No such class")

private fun SchoolServer.schoolUsers(call: Call, role: String): List<UserRec> {
    if (call.params["id"] != call.me.schoolId) throw ApiError(403, "forbidden", "Not allowed")
    return store.users.values.filter { it.schoolId == call.me.schoolId && it.role == role }
}

private fun SchoolServer.student(call: Call, vararg permissions: String): UserRec {
    val s = store.users[call.params["id"]]?.takeIf { it.role == "student" && it.schoolId == call.me.schoolId }
    if (s == null || !gradeOk(call.me, s.grade)) throw notFound("No such student")
    require(call.me, *permissions)
    return s
}

/** A new account with a unique user name made from its names, and its one-time password. */
private fun SchoolServer.newUser(schoolId: String?, role: String, first: String, last: String, email: String?): Pair<UserRec, String> {
    val base = "$first.$last".lowercase().filter { it in 'a'..'z' || it == '.' }.trim('.').ifBlank { role }
    var name = base
    var n = 1
    while (store.users.values.any { it.username.equals(name, true) }) name = "$base${++n}"
    val user = UserRec("u-${store.randomId()}", schoolId, name, role, first, last, email?.takeIf { it.isNotBlank() } ?: "$name@demo.school", store.now())
    val password = oneTimePassword()
    store.setPassword(user, password)
    store.users[user.id] = user
    return user to password
}

private fun SchoolServer.setExtra(user: UserRec, call: Call, vararg fields: String) {
    val kept = people().extra[user.id] ?: JsonObject(emptyMap())
    people().extra[user.id] = JsonObject(kept + fields.filter(call::has).associateWith { field ->
        // A teacher's subjects come as names and are kept as {id, name} records.
        if (field == "subjects") JsonArray(call.json[field]!!.jsonArray.map { s -> buildJsonObject { put("id", s.jsonPrimitive.content); put("name", s.jsonPrimitive.content) } })
        else call.json[field]!!
    })
}

private fun SchoolServer.placeIn(student: UserRec, c: ClassRec?) {
    store.classes.values.forEach { it.studentIds.remove(student.id) }
    c?.studentIds?.add(student.id)
    student.classId = c?.id
    student.className = c?.name
}

private fun SchoolServer.createParent(schoolId: String?, child: UserRec?, first: String, last: String, phone: String?, relationship: String?) = buildJsonObject {
    val (parent, password) = newUser(schoolId, "parent", first, last, null)
    parent.phone = phone?.takeIf { it.isNotBlank() }
    if (child != null) parent.children += ChildLink(child.id, relationship?.takeIf { it.isNotBlank() } ?: "guardian")
    put("parent", store.userJson(parent))
    put("username", parent.username)
    put("password", password)
}

private fun SchoolServer.credentials(user: UserRec) = buildJsonObject {
    val password = oneTimePassword()
    store.setPassword(user, password)
    put("message", "The password was reset")
    put("password", password)
    put("username", user.username)
}

/** Creates one student from its fields; answers why it can't as an ApiError. */
private fun SchoolServer.addStudent(me: UserRec, first: String, last: String, gradeValue: String?, classId: String?, idNumber: String?): UserRec {
    if (first.isBlank() || last.isBlank()) throw badRequest("A first and last name are required")
    val c = classId?.takeIf { it.isNotBlank() }?.let { id -> store.classes[id]?.takeIf { it.schoolId == me.schoolId } ?: throw notFound("No such class") }
    val g = gradeValue?.takeIf { it.isNotBlank() } ?: c?.grade ?: throw badRequest("A grade is required")
    if (!gradeOk(me, g)) throw ApiError(403, "forbidden", "Not allowed for this grade")
    if (store.users.values.any { it.role == "student" && it.schoolId == me.schoolId &&
            ((idNumber != null && idNumber.isNotBlank() && people().extra[it.id]?.get("id_number")?.jsonPrimitive?.contentOrNull == idNumber) ||
                (it.firstName.equals(first.trim(), true) && it.lastName.equals(last.trim(), true) && it.grade == g)) }) {
        throw ApiError(409, "duplicate", "This student is already registered")
    }
    val (student, _) = newUser(me.schoolId, "student", first.trim(), last.trim(), null)
    student.grade = g
    if (!idNumber.isNullOrBlank()) people().extra[student.id] = buildJsonObject { put("id_number", idNumber) }
    placeIn(student, c)
    people().enrollments += enrollment(store, "enr-${++people().seq}", student.id, g, c, "", null)
    return student
}

internal fun SchoolServer.peopleRoutes() {
    route("GET", "/classes") { call -> call.page(visibleClasses(call.me).map(::classJson)) }
    route("GET", "/classes/{id}") { call -> classJson(classFor(call)) }
    route("GET", "/classes/{id}/members") { call ->
        val c = classFor(call)
        call.page((c.teacherIds + c.studentIds).mapNotNull(store.users::get).map { personJson(it) })
    }
    route("GET", "/classes/{id}/students") { call ->
        call.page(classFor(call).studentIds.mapNotNull(store.users::get).map { personJson(it) })
    }
    route("POST", "/classes") { call ->
        require(call.me, "classes.create")
        val grade = call.required("grade")
        if (!gradeOk(call.me, grade)) throw ApiError(403, "forbidden", "Not allowed for this grade")
        val c = ClassRec("class-${store.randomId()}", call.me.schoolId!!, call.required("name").trim(), grade)
        call.str("teacher_id")?.takeIf { it.isNotBlank() }?.let { c.teacherIds += it }
        store.classes[c.id] = c
        classJson(c)
    }

    route("GET", "/schools/{id}/teachers") { call ->
        require(call.me, "teachers.read")
        call.page(schoolUsers(call, "teacher").map { personJson(it) })
    }
    route("GET", "/schools/{id}/students") { call ->
        require(call.me, "students.read", "students.create")
        val q = call.query["q"]?.trim().orEmpty()
        call.page(schoolUsers(call, "student").filter { s ->
            gradeOk(call.me, s.grade) && (q.isEmpty() || "${s.firstName} ${s.lastName}".contains(q, true)) &&
                (call.query["active"] != "true" || s.isActive)
        }.map { personJson(it) })
    }
    route("GET", "/schools/{id}/parents") { call ->
        require(call.me, "parents.read", "parents.create")
        call.page(schoolUsers(call, "parent").filter { p ->
            call.me.role != "principal" || p.children.any { gradeOk(call.me, store.users[it.studentId]?.grade) }
        }.map { personJson(it) })
    }
    route("POST", "/schools/{id}/teachers") { call ->
        require(call.me, "teachers.create")
        schoolUsers(call, "teacher")
        val (teacher, password) = newUser(call.me.schoolId, "teacher", call.required("first_name").trim(), call.required("last_name").trim(), call.str("email"))
        teacher.phone = call.str("phone")
        teacher.address = call.str("address")
        setExtra(teacher, call, "id_number", "subjects", "contract_starts_on", "contract_ends_on")
        buildJsonObject {
            put("teacher", personJson(teacher))
            put("password", password)
        }
    }
    route("PATCH", "/schools/{id}/teachers/{teacher}") { call ->
        require(call.me, "teachers.create", "teachers.manage")
        val teacher = schoolUsers(call, "teacher").firstOrNull { it.id == call.params["teacher"] } ?: throw notFound("No such teacher")
        call.str("first_name")?.takeIf { it.isNotBlank() }?.let { teacher.firstName = it.trim() }
        call.str("last_name")?.takeIf { it.isNotBlank() }?.let { teacher.lastName = it.trim() }
        call.str("email")?.takeIf { it.isNotBlank() }?.let { teacher.email = it.trim() }
        if (call.has("phone")) teacher.phone = call.str("phone")
        if (call.has("address")) teacher.address = call.str("address")
        setExtra(teacher, call, "id_number", "subjects", "contract_starts_on", "contract_ends_on")
        personJson(teacher)
    }
    route("POST", "/schools/{id}/teachers/{teacher}/reset-password") { call ->
        require(call.me, "teachers.create", "teachers.manage")
        credentials(schoolUsers(call, "teacher").firstOrNull { it.id == call.params["teacher"] } ?: throw notFound("No such teacher"))
    }

    route("POST", "/students") { call ->
        require(call.me, "students.create")
        val student = addStudent(call.me, call.required("first_name"), call.required("last_name"), call.str("grade"), call.str("class_id"), call.str("id_number"))
        setExtra(student, call, "birth_date", "gender", "notes", "guardian_name", "guardian_relationship", "guardian_phone", "teacher_id")
        student.phone = null
        val password = oneTimePassword()
        store.setPassword(student, password)
        val guardian = call.str("guardian_name")?.trim().orEmpty()
        call.json["parent_ids"]?.jsonArray?.forEach { id -> store.users[id.jsonPrimitive.content]?.takeIf { it.role == "parent" }?.children?.add(ChildLink(student.id, "guardian")) }
        buildJsonObject {
            put("student", personJson(student))
            put("username", student.username)
            put("password", password)
            put("class_id", student.classId)
            if (call.json["create_parent_account"]?.jsonPrimitive?.booleanOrNull == true && guardian.isNotEmpty()) {
                put("parent", createParent(call.me.schoolId, student, guardian.substringBefore(' '), guardian.substringAfter(' ', student.lastName), call.str("guardian_phone"), call.str("guardian_relationship")))
            }
        }
    }
    route("GET", "/students/{id}") { call ->
        val me = call.me
        val s = store.users[call.params["id"]]?.takeIf { it.role == "student" && it.schoolId == me.schoolId } ?: throw notFound("No such student")
        val mine = s.id == me.id || me.children.any { it.studentId == s.id } ||
            (me.role == "teacher" && store.classes.values.any { me.id in it.teacherIds && s.id in it.studentIds })
        if (!mine && (!(allowed(me, "students.read") || allowed(me, "students.create")) || !gradeOk(me, s.grade))) throw notFound("No such student")
        personJson(s)
    }
    route("PATCH", "/students/{id}/status") { call ->
        val s = student(call, "students.manage", "students.create")
        val status = call.required("status")
        if (status !in listOf("applicant", "active", "graduated", "withdrawn")) throw badRequest("Unknown status")
        val reason = call.str("reason")?.trim()
        if (status != "active" && reason.isNullOrEmpty()) throw badRequest("A reason is required")
        s.isActive = status == "active"
        val changed = buildJsonObject {
            put("student_status", status)
            put("status_changed_at", store.now().toString())
            put("status_change_reason", reason)
        }
        people().extra[s.id] = JsonObject((people().extra[s.id] ?: JsonObject(emptyMap())) + changed)
        JsonObject(changed + mapOf("student_id" to JsonPrimitive(s.id), "is_active" to JsonPrimitive(s.isActive)))
    }
    route("POST", "/students/{id}/reset-password") { call -> credentials(student(call, "students.manage", "students.create")) }
    route("GET", "/students/{id}/enrollments") { call ->
        val s = student(call, "students.read", "students.create")
        JsonArray(people().enrollments.filter { it["student_id"]?.jsonPrimitive?.content == s.id })
    }
    route("POST", "/students/{id}/placement") { call ->
        val s = student(call, "students.manage", "students.create")
        val g = call.required("grade")
        val c = call.str("class_id")?.takeIf { it.isNotBlank() }?.let { id ->
            store.classes[id]?.takeIf { it.schoolId == s.schoolId && it.grade == g } ?: throw badRequest("The class is not of that grade")
        }
        if (!gradeOk(call.me, g)) throw ApiError(403, "forbidden", "Not allowed for this grade")
        s.grade = g
        placeIn(s, c)
        people().enrollments.replaceAll { if (it["student_id"]?.jsonPrimitive?.content == s.id && it["status"]?.jsonPrimitive?.content == "active") JsonObject(it + mapOf("status" to JsonPrimitive("moved"), "exited_on" to JsonPrimitive(call.str("effective_on") ?: store.now().toString().take(10)))) else it }
        enrollment(store, "enr-${++people().seq}", s.id, g, c, call.str("academic_year_id").orEmpty(), call.str("note")).also { people().enrollments += it }
    }
    route("POST", "/schools/{id}/students/import") { call ->
        require(call.me, "students.create")
        schoolUsers(call, "student")
        val created = mutableListOf<JsonElement>()
        val skipped = mutableListOf<JsonElement>()
        val failed = mutableListOf<JsonElement>()
        for (row in call.json["rows"]?.jsonArray.orEmpty()) {
            // A row is an object of fields or one CSV line: first name, last name, grade, ID number.
            val cells = (row as? JsonPrimitive)?.content?.split(',', ';', '\t')?.map { it.trim() }
            fun cell(name: String, i: Int) = (row as? JsonObject)?.get(name)?.jsonPrimitive?.contentOrNull?.trim() ?: cells?.getOrNull(i).orEmpty()
            val issue = buildJsonObject {
                put("first_name", cell("first_name", 0)); put("last_name", cell("last_name", 1))
                put("grade", cell("grade", 2)); put("id_number", cell("id_number", 3).ifEmpty { null })
            }
            if (cells != null && cells.all { it.isEmpty() } || cell("first_name", 0).equals("first_name", true)) continue
            try {
                val s = addStudent(call.me, cell("first_name", 0), cell("last_name", 1), cell("grade", 2), null, cell("id_number", 3).ifEmpty { null })
                val password = oneTimePassword()
                store.setPassword(s, password)
                created += buildJsonObject { put("student", personJson(s)); put("username", s.username); put("password", password) }
            } catch (e: ApiError) {
                (if (e.code == "duplicate") skipped else failed) += JsonObject(issue + ("reason" to JsonPrimitive(e.message)))
            }
        }
        buildJsonObject { put("created", JsonArray(created)); put("skipped", JsonArray(skipped)); put("failed", JsonArray(failed)) }
    }
    route("GET", "/schools/{id}/students/export.csv") { call ->
        require(call.me, "students.read", "students.create")
        val rows = schoolUsers(call, "student").filter { gradeOk(call.me, it.grade) }.map { s ->
            listOf(s.firstName, s.lastName, s.grade.orEmpty(), s.className.orEmpty(), s.username,
                people().extra[s.id]?.get("student_status")?.jsonPrimitive?.contentOrNull ?: if (s.isActive) "active" else "withdrawn")
                .joinToString(",") { v -> if (v.any { it == ',' || it == '"' }) "\"${v.replace("\"", "\"\"")}\"" else v }
        }
        Raw((listOf("first_name,last_name,grade,class,username,status") + rows).joinToString("\n", postfix = "\n").toByteArray(), "text/csv; charset=utf-8")
    }
    route("POST", "/schools/{id}/parents") { call ->
        require(call.me, "parents.create")
        schoolUsers(call, "parent")
        val child = call.str("student_id")?.takeIf { it.isNotBlank() }?.let { id ->
            store.users[id]?.takeIf { it.role == "student" && it.schoolId == call.me.schoolId && gradeOk(call.me, it.grade) } ?: throw notFound("No such student")
        }
        val result = createParent(call.me.schoolId, child, call.required("first_name").trim(), call.required("last_name").trim(), call.str("phone"), call.str("relationship"))
        val sms = call.json["send_sms"]?.jsonPrimitive?.booleanOrNull == true && !call.str("phone").isNullOrBlank()
        JsonObject(result + mapOf("sms_sent" to JsonPrimitive(sms)))
    }
    route("POST", "/parents/{id}/reset-password") { call ->
        require(call.me, "parents.create", "parents.manage")
        val parent = store.users[call.params["id"]]?.takeIf { it.role == "parent" && it.schoolId == call.me.schoolId } ?: throw notFound("No such parent")
        credentials(parent)
    }

    route("GET", "/me/children") { call -> JsonArray(call.me.children.mapNotNull { store.users[it.studentId] }.map { personJson(it) }) }
    route("POST", "/me/children/link") { call ->
        if (call.me.role != "parent") throw ApiError(403, "forbidden", "Only a parent links a child")
        val first = call.required("first_name").trim()
        val last = call.required("last_name").trim()
        val key = call.required("key").trim()
        val child = store.users.values.firstOrNull {
            it.role == "student" && it.schoolId == call.me.schoolId && it.firstName.equals(first, true) && it.lastName.equals(last, true) &&
                people().extra[it.id]?.get("id_number")?.jsonPrimitive?.contentOrNull == key
        } ?: throw ApiError(400, "invalid_child_key", "The name and key match no student")
        if (call.me.children.none { it.studentId == child.id }) call.me.children += ChildLink(child.id, "guardian")
        ok()
    }
}
