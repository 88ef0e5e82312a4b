// Stand-in for the school app's backend API: the questionBank area's routes and records.
package standin

import kotlinx.serialization.json.*

class BankItemRec(
    val id: String, val schoolId: String?, val createdBy: String, val subject: String, val subjectFa: String,
    val topic: String?, val topicFa: String?, val grade: Int?, val difficulty: String, val text: String,
    val type: String, val options: List<String>?, val correct: String?, val points: Double, var visibility: String,
    val source: String, val createdAt: String,
) {
    var sharedAt: String? = null
}

class PackRec(val id: String, val schoolId: String?, val createdBy: String, val createdByName: String) {
    var title = ""
    var description: String? = null
    var subject: String? = null
    var grade: Int? = null
    var topic: String? = null
    var visibility = "school"
    var timeLimit: Int? = null
    /** (bank item id, points in this pack), in the pack's order. */
    var items = listOf<Pair<String, Double>>()
    var updatedAt = ""
}

/** Question-bank items with their subjects, topics, difficulties and owners, and the teachers' packs. */
class QuestionBankData(store: Store) {
    val items = mutableListOf<BankItemRec>()
    val packs = mutableListOf<PackRec>()

    init {
        val now = store.now().toString()
        var n = 0
        fun item(owner: String, schoolId: String?, subject: String, subjectFa: String, topic: String, topicFa: String, grade: Int,
                 difficulty: String, text: String, options: List<String>?, correct: String, visibility: String = "school") {
            items += BankItemRec("qb-${++n}", schoolId, owner, subject, subjectFa, topic, topicFa, grade, difficulty, text,
                if (options == null) "number" else "single_choice", options, correct, 1.0, visibility,
                if (schoolId == null) "curriculum" else "school", now)
        }
        val math = "Mathematics" to "\u0631\u06cc\u0627\u0636\u06cc"
        val fractions = "fractions" to "\u06a9\u0633\u0631\u0647\u0627"
        val geometry = "geometry" to "\u0647\u0646\u062f\u0633\u0647"
        item("u-teacher", "school-1", math.first, math.second, fractions.first, fractions.second, 7, "easy", "What is 1/2 + 1/2?", null, "1")
        item("u-teacher", "school-1", math.first, math.second, fractions.first, fractions.second, 7, "easy", "Which is larger, 1/3 or 1/4?", listOf("1/3", "1/4"), "1/3")
        item("u-teacher", "school-1", math.first, math.second, fractions.first, fractions.second, 7, "medium", "What is 3/4 of 8?", null, "6")
        item("u-teacher", "school-1", math.first, math.second, fractions.first, fractions.second, 7, "hard", "What is 2/3 divided by 4/9?", listOf("3/2", "8/27"), "3/2")
        item("u-other", "school-1", math.first, math.second, geometry.first, geometry.second, 7, "medium", "What is the area of a 3 by 3 square?", null, "9")
        item("u-other", null, math.first, math.second, geometry.first, geometry.second, 7, "easy", "How many sides has a hexagon?", null, "6", "global")
        item("u-teacher", "school-1", "Science", "\u0639\u0644\u0648\u0645", "cells", "\u0633\u0644\u0648\u0644", 8, "medium", "Do plant cells have walls?", listOf("Yes", "No"), "Yes")
        packs += PackRec("pack-1", "school-1", "u-teacher", "Tom Teacher").apply {
            title = "Fractions warm-up"
            subject = math.first
            grade = 7
            items = listOf("qb-1" to 1.0, "qb-3" to 2.0)
            updatedAt = now
        }
    }
}

private fun Store.bank() = area(QuestionBankData::class.java) { QuestionBankData(it) }

private fun staffOnly(call: Call) {
    if (call.me.role !in setOf("teacher", "principal", "school_admin")) throw ApiError(403, "forbidden", "Only staff use the question bank")
}

/** Items [user] may see: the curriculum's, the school's shared ones, and their own. */
private fun Store.visibleItems(user: UserRec) = bank().items.filter {
    it.createdBy == user.id || it.visibility == "global" || (it.schoolId == user.schoolId && it.visibility == "school")
}

private fun Store.ownedItem(call: Call): BankItemRec {
    val item = visibleItems(call.me).firstOrNull { it.id == call.params["id"] } ?: throw notFound("No such question")
    if (item.createdBy != call.me.id) throw ApiError(403, "forbidden", "Only the question's author may change it")
    return item
}

private fun itemJson(item: BankItemRec, packPoints: Double? = null) = buildJsonObject {
    put("id", item.id); put("visibility", item.visibility); put("school_id", item.schoolId); put("created_by", item.createdBy)
    put("subject", item.subject); put("subject_fa", item.subjectFa); put("topic", item.topic); put("topic_fa", item.topicFa)
    put("grade", item.grade); put("difficulty", item.difficulty); put("question_text", item.text); put("question_type", item.type)
    put("options", item.options?.let { o -> JsonArray(o.map(::JsonPrimitive)) } ?: JsonNull)
    put("correct_answer", item.correct); put("points", item.points); put("source", item.source)
    put("shared_at", item.sharedAt); put("created_at", item.createdAt); put("pack_points", packPoints)
}

private fun Store.packJson(pack: PackRec, withItems: Boolean) = buildJsonObject {
    val items = pack.items.mapNotNull { (id, points) -> bank().items.firstOrNull { it.id == id }?.let { it to points } }
    put("id", pack.id); put("created_by", pack.createdBy); put("created_by_name", pack.createdByName); put("title", pack.title)
    put("description", pack.description); put("subject", pack.subject); put("grade", pack.grade); put("topic", pack.topic)
    put("visibility", pack.visibility); put("time_limit_minutes", pack.timeLimit); put("item_count", items.size)
    put("total_points", items.sumOf { it.second }); put("updated_at", pack.updatedAt)
    listOf("easy", "medium", "hard").forEach { d -> put(d, items.count { it.first.difficulty == d }) }
    if (withItems) put("items", JsonArray(items.map { itemJson(it.first, it.second) }))
}

private fun Store.visiblePack(call: Call): PackRec = bank().packs.firstOrNull {
    it.id == call.params["id"] && (it.createdBy == call.me.id || (it.schoolId == call.me.schoolId && it.visibility == "school"))
} ?: throw notFound("No such pack")

/** Fills [pack] from the body's fields that are present; the items must be questions the author sees. */
private fun Store.fillPack(pack: PackRec, call: Call) {
    val body = call.json
    fun int(name: String) = (body[name] as? JsonPrimitive)?.intOrNull
    if (call.has("title")) pack.title = call.str("title")?.trim().orEmpty()
    if (pack.title.isEmpty()) throw badRequest("A pack needs a title")
    if (call.has("description")) pack.description = call.str("description")
    if (call.has("subject")) pack.subject = call.str("subject")
    if (call.has("grade")) pack.grade = int("grade")
    if (call.has("topic")) pack.topic = call.str("topic")
    if (call.has("visibility")) pack.visibility = if (call.str("visibility") == "private") "private" else "school"
    if (call.has("time_limit_minutes")) pack.timeLimit = int("time_limit_minutes")
    val items = body["items"] as? JsonArray ?: return
    val visible = visibleItems(call.me).map { it.id }.toSet()
    pack.items = items.map { element ->
        val entry = element as? JsonObject ?: throw badRequest("items must hold objects")
        val id = ((entry["item_id"] ?: entry["bank_item_id"]) as? JsonPrimitive)?.content ?: throw badRequest("An item needs item_id")
        if (id !in visible) throw badRequest("No such question: $id")
        id to (((entry["ratio"] ?: entry["points"]) as? JsonPrimitive)?.doubleOrNull ?: 1.0)
    }
    if (pack.items.isEmpty()) throw badRequest("A pack needs at least one question")
    pack.updatedAt = now().toString()
}

internal fun SchoolServer.questionBankRoutes() {
    route("GET", "/question-bank") { call ->
        staffOnly(call)
        val q = call.query
        val mine = q["mine"] == "true"
        val matches = store.visibleItems(call.me).filter { item ->
            (q["subject"] == null || item.subject == q["subject"]) && (q["grade"] == null || item.grade.toString() == q["grade"]) &&
                (q["topic"] == null || item.topic == q["topic"]) && (q["difficulty"] == null || item.difficulty == q["difficulty"]) &&
                (q["q"].isNullOrBlank() || item.text.contains(q["q"]!!.trim(), ignoreCase = true)) &&
                (q["source"] == null || item.source == q["source"] || (q["source"] == "network" && item.schoolId != call.me.schoolId)) &&
                (!mine || item.createdBy == call.me.id)
        }
        val page = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        buildJsonObject {
            put("items", JsonArray(matches.drop((page - 1) * 20).take(20).map { itemJson(it) }))
            put("total", matches.size); put("page", page); put("limit", 20)
        }
    }
    route("GET", "/question-bank/facets") { call ->
        staffOnly(call)
        val items = store.visibleItems(call.me)
        buildJsonObject {
            put("subjects", JsonArray(items.groupBy { it.subject }.map { (subject, list) ->
                buildJsonObject { put("subject", subject); put("subject_fa", list.first().subjectFa); put("count", list.size) }
            }))
            put("grades", JsonArray(items.mapNotNull { it.grade }.groupingBy { it }.eachCount().toSortedMap().map { (g, c) -> JsonArray(listOf(JsonPrimitive(g), JsonPrimitive(c))) }))
            put("difficulties", JsonArray(items.groupingBy { it.difficulty }.eachCount().map { (d, c) -> JsonArray(listOf(JsonPrimitive(d), JsonPrimitive(c))) }))
            put("iq_count", items.count { it.source == "curriculum" })
            put("network_count", items.count { it.schoolId != call.me.schoolId })
            put("mine_count", items.count { it.createdBy == call.me.id })
            put("total", items.size)
        }
    }
    route("GET", "/question-bank/topics") { call ->
        staffOnly(call)
        val grade = call.query["grade"]
        val items = store.visibleItems(call.me).filter { it.subject == call.query["subject"] && it.topic != null && (grade == null || it.grade.toString() == grade) }
        JsonArray(items.groupBy { it.topic!! }.map { (topic, list) ->
            buildJsonObject {
                put("topic", topic); put("topic_fa", list.first().topicFa); put("count", list.size)
                listOf("easy", "medium", "hard").forEach { d -> put(d, list.count { it.difficulty == d }) }
            }
        })
    }
    route("POST", "/question-bank/compose") { call ->
        staffOnly(call)
        val subject = call.required("subject")
        val grade = (call.json["grade"] as? JsonPrimitive)?.intOrNull
        val exclude = (call.json["exclude_ids"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty().toSet()
        val pool = store.visibleItems(call.me).filter { it.subject == subject && (grade == null || it.grade == grade) && it.id !in exclude }
        val chosen = listOf("easy", "medium", "hard").associateWith { d ->
            val wanted = (call.json[d] as? JsonPrimitive)?.intOrNull ?: 0
            pool.filter { it.difficulty == d }.shuffled().take(wanted)
        }
        buildJsonObject {
            put("items", JsonArray(chosen.values.flatten().map { itemJson(it) }))
            chosen.forEach { (d, list) -> put(d, list.size) }
        }
    }
    route("POST", "/question-bank/{id}/share") { call ->
        staffOnly(call)
        val item = store.ownedItem(call)
        val shared = (call.json["shared"] as? JsonPrimitive)?.booleanOrNull ?: throw badRequest("shared is required")
        item.visibility = if (shared) "school" else "private"
        item.sharedAt = if (shared) store.now().toString() else null
        itemJson(item)
    }
    route("DELETE", "/question-bank/{id}") { call ->
        staffOnly(call)
        val item = store.ownedItem(call)
        store.bank().items.remove(item)
        store.bank().packs.forEach { pack -> pack.items = pack.items.filter { it.first != item.id } }
        ok()
    }
    route("GET", "/question-packs") { call ->
        staffOnly(call)
        val text = call.query["q"]?.trim().orEmpty()
        val packs = store.bank().packs.filter {
            (it.createdBy == call.me.id || (it.schoolId == call.me.schoolId && it.visibility == "school" && call.query["mine"] != "true")) &&
                it.title.contains(text, ignoreCase = true)
        }
        JsonArray(packs.sortedByDescending { it.updatedAt }.map { store.packJson(it, false) })
    }
    route("GET", "/question-packs/{id}") { call -> store.packJson(store.visiblePack(call), true) }
    route("POST", "/question-packs") { call ->
        staffOnly(call)
        val me = call.me
        val pack = PackRec(store.randomId(), me.schoolId, me.id, "${me.firstName} ${me.lastName}")
        store.fillPack(pack, call)
        if (pack.items.isEmpty()) throw badRequest("A pack needs at least one question")
        store.bank().packs += pack
        store.packJson(pack, true)
    }
    route("PATCH", "/question-packs/{id}") { call ->
        val pack = store.visiblePack(call)
        if (pack.createdBy != call.me.id) throw ApiError(403, "forbidden", "Only the pack's author may change it")
        store.fillPack(pack, call)
        store.packJson(pack, true)
    }
    route("DELETE", "/question-packs/{id}") { call ->
        val pack = store.visiblePack(call)
        if (pack.createdBy != call.me.id) throw ApiError(403, "forbidden", "Only the pack's author may delete it")
        store.bank().packs.remove(pack)
        ok()
    }
}
