// Stand-in for the school app's backend API: the library area's routes and records.
package standin

import java.time.Instant
import kotlinx.serialization.json.*

/** One points transaction of a student. */
class PointsRec(val id: String, val userId: String, val amount: Int, val reason: String, val description: String?, val createdAt: Instant)

class KbSectionRec(val id: String, val schoolId: String, val lessonName: String, val grade: String, val title: String, val description: String)

class KbMaterialRec(
    val id: String, val sectionId: String, val title: String, val kind: String,
    val fileKey: String?, val externalUrl: String?, val contentType: String?,
)

class GalleryRec(
    val id: String, val schoolId: String, val title: String, val caption: String, val mediaType: String, val fileKey: String,
    val activityType: String, val classId: String?, val eventDate: String?, val createdAt: Instant,
)

class BookRec(
    val id: String, val schoolId: String?, val title: String, val author: String, val grade: String, val subject: String,
    val category: String, val fileKey: String, val pageCount: Int,
)

/** A book lent to a user, due back on [dueDate]. */
class LoanRec(val id: String, val bookId: String, val userId: String, val dueDate: String)

/** The library area's records: knowledge base, books, gallery and points. */
class LibraryData(store: Store) {
    val points = mutableListOf<PointsRec>()
    val kbSections = mutableListOf<KbSectionRec>()
    val kbMaterials = mutableListOf<KbMaterialRec>()
    val gallery = mutableListOf<GalleryRec>()
    val books = mutableListOf<BookRec>()
    val loans = mutableListOf<LoanRec>()
    /** The page each user reached in each book, by user id and book id. */
    val progress = mutableMapOf<Pair<String, String>, Int>()

    init {
        val now = store.now()
        val teacher = store.user("u-teacher")
        kbSections += KbSectionRec("kb-1", "school-1", "Mathematics", "7", "Fractions", "Adding and comparing fractions")
        kbSections += KbSectionRec("kb-2", "school-1", "Mathematics", "7", "Decimals", "Decimals and place value")
        kbSections += KbSectionRec("kb-3", "school-1", "Science", "8", "Cells", "What living things are made of")
        val worksheet = store.saveFile(teacher, "fractions.pdf", "application/pdf", "kb_material", pdf(2))
        kbMaterials += KbMaterialRec("m-1", "kb-1", "Fractions worksheet", "file", worksheet.key, null, "application/pdf")
        kbMaterials += KbMaterialRec("m-2", "kb-1", "Fractions video lesson", "link", null, "https://video.example/fractions", "video/mp4")
        kbMaterials += KbMaterialRec("m-3", "kb-3", "Cell diagram", "link", null, "https://science.example/cells", null)
        val photo = store.saveFile(teacher, "sports-day.png", "image/png", "gallery", png())
        gallery += GalleryRec("g-1", "school-1", "Sports day", "The relay race", "image", photo.key, "sports", "class-7a", "2026-10-02", now.minusSeconds(86400))
        val video = store.saveFile(teacher, "trip.mp4", "video/mp4", "gallery", MP4)
        gallery += GalleryRec("g-2", "school-1", "Museum trip", "", "video", video.key, "field_trip", null, "2026-11-20", now)
        val admin = store.user("u-admin")
        val reader = store.saveFile(admin, "science-7.pdf", "application/pdf", "library_book", pdf(3))
        books += BookRec("b-1", null, "Science 7", "Ministry of Education", "7", "Science", "textbook", reader.key, 3)
        val stories = store.saveFile(admin, "short-stories.pdf", "application/pdf", "library_book", pdf(2))
        books += BookRec("b-2", "school-1", "Short stories", "Rumi Press", "8", "Persian", "story", stories.key, 2)
        loans += LoanRec("l-1", "b-2", "u-student", "2026-12-30")
        fun add(user: String, amount: Int, reason: String, description: String?, daysAgo: Long) {
            points += PointsRec("pt-${points.size + 1}", user, amount, reason, description, now.minusSeconds(daysAgo * 86400))
        }
        add("u-student", 10, "homework_submit", "Homework submitted: Fractions", 3)
        add("u-student", 15, "exam_submit", "Exam submitted: Algebra quiz", 2)
        add("u-student", 5, "online_class_join", "Joined online class: Science", 1)
        add("u-student", -2, "result_sent", "Late work", 1)
        add("u-student2", 12, "homework_submit", "Homework submitted: Reading", 2)
    }
}

internal fun SchoolServer.libraryRoutes() {
    fun data() = store.area(LibraryData::class.java) { LibraryData(it) }
    fun member(call: Call): String = call.me.schoolId ?: throw ApiError(403, "forbidden", "Not allowed")
    fun canManage(me: UserRec, area: String) = me.role == "school_admin" || me.role == "teacher" && area == "gallery" ||
        me.role == "principal" && "$area.manage" in me.principalPermissions.orEmpty()
    fun sectionJson(it: KbSectionRec) = buildJsonObject {
        put("id", it.id)
        put("lesson_name", it.lessonName)
        put("grade", it.grade)
        put("title", it.title)
        put("description", it.description)
        put("material_count", data().kbMaterials.count { m -> m.sectionId == it.id })
    }
    fun galleryJson(it: GalleryRec) = buildJsonObject {
        put("id", it.id)
        put("title", it.title)
        put("caption", it.caption)
        put("media_type", it.mediaType)
        put("file_key", it.fileKey)
        put("activity_type", it.activityType)
        put("grade", it.classId?.let(store.classes::get)?.grade)
        put("class_name", it.classId?.let(store.classes::get)?.name)
        put("event_date", it.eventDate)
        put("created_at", it.createdAt.toString())
    }

    route("GET", "/kb/sections") { call ->
        val school = member(call)
        JsonArray(data().kbSections.filter { it.schoolId == school }.groupBy { it.grade to it.lessonName }.map { (key, sections) ->
            buildJsonObject {
                put("lesson_name", key.second)
                put("grade", key.first)
                put("section_count", sections.size)
                put("material_count", data().kbMaterials.count { m -> sections.any { it.id == m.sectionId } })
            }
        })
    }
    route("GET", "/schools/{id}/kb/sections") { call ->
        if (member(call) != call.params["id"]) throw ApiError(403, "forbidden", "Not allowed")
        JsonArray(data().kbSections.filter {
            it.schoolId == call.params["id"] && call.query["lesson"].let { l -> l == null || l == it.lessonName } &&
                call.query["grade"].let { g -> g == null || g == it.grade }
        }.map(::sectionJson))
    }
    route("GET", "/kb/sections/{id}/materials") { call ->
        val section = data().kbSections.firstOrNull { it.id == call.params["id"] && it.schoolId == member(call) } ?: throw notFound("No such section")
        JsonArray(data().kbMaterials.filter { it.sectionId == section.id }.map {
            buildJsonObject {
                put("id", it.id)
                put("title", it.title)
                put("kind", it.kind)
                put("file_key", it.fileKey)
                put("external_url", it.externalUrl)
                put("content_type", it.contentType)
            }
        })
    }
    route("GET", "/gallery") { call ->
        val school = member(call)
        JsonArray(data().gallery.filter { it.schoolId == school }.sortedByDescending { it.createdAt }.map(::galleryJson))
    }
    route("POST", "/gallery") { call ->
        val school = member(call)
        if (!canManage(call.me, "gallery")) throw ApiError(403, "forbidden", "Only gallery managers may add items")
        val file = store.files[call.required("file_key")]?.takeIf { it.schoolId == school } ?: throw badRequest("Upload the file first")
        val mediaType = call.str("media_type") ?: "image"
        if (mediaType !in setOf("image", "video")) throw badRequest("media_type must be image or video")
        val item = GalleryRec(
            "g-${store.randomId()}", school, call.str("title").orEmpty(), call.str("caption").orEmpty(), mediaType, file.key,
            call.str("activity_type") ?: "other", call.str("class_id")?.takeIf(store.classes::containsKey),
            call.str("event_date")?.ifBlank { null }, store.now(),
        )
        data().gallery += item
        galleryJson(item)
    }
    route("DELETE", "/gallery/{id}") { call ->
        val item = data().gallery.firstOrNull { it.id == call.params["id"] && it.schoolId == member(call) } ?: throw notFound("No such item")
        if (!canManage(call.me, "gallery")) throw ApiError(403, "forbidden", "Only gallery managers may delete items")
        data().gallery -= item
        ok()
    }
    fun bookJson(it: BookRec, userId: String) = buildJsonObject {
        put("id", it.id)
        put("school_id", it.schoolId)
        put("title", it.title)
        put("author", it.author)
        put("grade", it.grade)
        put("subject", it.subject)
        put("category", it.category)
        put("is_official", it.schoolId == null)
        put("file_key", it.fileKey)
        put("page_count", it.pageCount)
        put("current_page", data().progress[userId to it.id])
    }
    fun book(call: Call) = data().books.firstOrNull { it.id == call.params["id"] && (it.schoolId == null || it.schoolId == member(call)) }
        ?: throw notFound("No such book")

    route("GET", "/library/books") { call ->
        val school = member(call)
        JsonArray(data().books.filter { it.schoolId == null || it.schoolId == school }.map { bookJson(it, call.me.id) })
    }
    route("POST", "/library/books") { call ->
        val school = member(call)
        if (!canManage(call.me, "library")) throw ApiError(403, "forbidden", "Only library managers may add books")
        val file = store.files[call.required("file_key")]?.takeIf { it.schoolId == school && it.contentType == "application/pdf" }
            ?: throw badRequest("Upload the book's PDF first")
        val pages = call.json["page_count"]?.jsonPrimitive?.intOrNull ?: 0
        val item = BookRec("b-${store.randomId()}", school, call.required("title"), call.str("author").orEmpty(), call.str("grade").orEmpty(),
            call.str("subject").orEmpty(), call.str("category").orEmpty(), file.key, pages)
        data().books += item
        bookJson(item, call.me.id)
    }
    route("DELETE", "/library/books/{id}") { call ->
        val item = book(call)
        if (!canManage(call.me, "library") || item.schoolId == null) throw ApiError(403, "forbidden", "Only the school's own books may be deleted by its library managers")
        data().books -= item
        data().loans.removeAll { it.bookId == item.id }
        ok()
    }
    route("GET", "/library/books/{id}/file") { call ->
        val file = store.files[book(call).fileKey] ?: throw notFound("The book has no file")
        Raw(file.bytes, file.contentType)
    }
    route("POST", "/library/books/{id}/progress") { call ->
        val item = book(call)
        val page = call.json["current_page"]?.jsonPrimitive?.intOrNull ?: throw badRequest("current_page is required")
        if (page < 1 || item.pageCount in 1 until page) throw badRequest("current_page is outside the book")
        data().progress[call.me.id to item.id] = page
        buildJsonObject { put("book_id", item.id); put("current_page", page); put("page_count", item.pageCount) }
    }
    route("GET", "/library/loans") { call ->
        JsonArray(data().loans.filter { it.userId == call.me.id }.mapNotNull { loan ->
            val item = data().books.firstOrNull { it.id == loan.bookId } ?: return@mapNotNull null
            buildJsonObject { put("id", loan.id); put("book_id", item.id); put("title", item.title); put("due_date", loan.dueDate) }
        })
    }
    fun balance(userId: String) = data().points.filter { it.userId == userId }.sumOf { it.amount }

    route("GET", "/me/points") { call ->
        val mine = data().points.filter { it.userId == call.me.id }
        buildJsonObject {
            put("points_balance", mine.sumOf { it.amount })
            put("recent", JsonArray(mine.sortedByDescending { it.createdAt }.take(20).map {
                buildJsonObject {
                    put("id", it.id)
                    put("amount", it.amount)
                    put("reason", it.reason)
                    put("description", it.description)
                    put("created_at", it.createdAt.toString())
                }
            }))
            put("sources", JsonArray(mine.groupBy { source(it.reason) }.map { (source, list) ->
                buildJsonObject {
                    put("source", source)
                    put("amount", list.sumOf { it.amount })
                    put("count", list.size)
                }
            }))
        }
    }
    route("GET", "/points/leaderboard") { call ->
        val students = store.users.values.filter { it.role == "student" && it.schoolId == call.me.schoolId }
        JsonArray(students.sortedByDescending { balance(it.id) }.map {
            buildJsonObject {
                put("user_id", it.id)
                put("first_name", it.firstName)
                put("last_name", it.lastName)
                put("grade", it.grade)
                put("points_balance", balance(it.id))
            }
        })
    }
}

/** The source a points reason counts under, as the app groups them. */
private fun source(reason: String): String = when (reason) {
    "result_sent" -> "result"
    "announcement_read" -> "announcements"
    "homework_submit", "homework_accepted" -> "homework"
    "exam_submit" -> "exam"
    "online_class_join" -> "online_class"
    "book_complete", "book_reading" -> "library"
    else -> "other"
}

/** The start of an MP4 file (its ftyp box), enough for the app to tell it is a video. */
private val MP4 = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + byteArrayOf(0, 0, 0, 0) + "mp42isom".toByteArray()

/** A small solid-colour PNG. */
private fun png(): ByteArray {
    val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, 0x2E7D32)
    return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
}

/** A valid PDF of [pages] empty pages, with its cross-reference table. */
fun pdf(pages: Int): ByteArray {
    val objects = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [${(0 until pages).joinToString(" ") { "${it + 3} 0 R" }}] /Count $pages >>")
    repeat(pages) { objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] >>" }
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.US_ASCII)
}
