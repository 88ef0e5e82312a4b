// Stand-in for the school app's backend API: the library area's routes and records (issue 14).
package standin

import java.time.Instant
import kotlinx.serialization.json.*

/** One points transaction of a student. */
class PointsRec(val id: String, val userId: String, val amount: Int, val reason: String, val description: String?, val createdAt: Instant)

/** The library area's records: knowledge base, books, gallery and points. */
class LibraryData(store: Store) {
    val points = mutableListOf<PointsRec>()

    init {
        val now = store.now()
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
