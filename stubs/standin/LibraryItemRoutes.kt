// Stand-in for the school app's backend API: library items that participants join up to a capacity (ParticipantEventCoroutine).
package standin

import kotlinx.serialization.json.*

class LibraryItemRec(
    val id: String, val schoolId: String, val title: String, val description: String, val location: String, val link: String,
    val category: String, val type: String, val capacity: Int?, val createdBy: String,
)

/** The school's library items, in the order they were added. */
class LibraryItems { val items = mutableListOf<LibraryItemRec>() }

internal fun SchoolServer.libraryItemRoutes() {
    route("POST", "/library/items") { call ->
        val me = call.me
        val school = me.schoolId ?: throw ApiError(403, "forbidden", "Not allowed")
        // As the app offers it: teachers, and library managers (the school's admin, a principal with library.manage).
        if (me.role != "teacher" && me.role != "school_admin" && !(me.role == "principal" && "library.manage" in me.principalPermissions.orEmpty())) {
            throw ApiError(403, "forbidden", "Only teachers and library managers may add library items")
        }
        val capacity = call.json["capacity"]?.takeIf { it !is JsonNull }?.let { it.jsonPrimitive.intOrNull ?: throw badRequest("capacity must be a number") }
        if (capacity != null && capacity < 1) throw badRequest("capacity must be at least 1")
        val item = LibraryItemRec(
            "li-${store.randomId()}", school, call.required("title"), call.str("description").orEmpty(), call.str("location").orEmpty(),
            call.str("link").orEmpty(), call.str("category").orEmpty(), call.required("type"), capacity, me.id,
        )
        store.area(LibraryItems::class.java) { LibraryItems() }.items += item
        buildJsonObject {
            put("id", item.id); put("title", item.title); put("description", item.description); put("location", item.location)
            put("link", item.link); put("category", item.category); put("type", item.type); put("capacity", item.capacity)
        }
    }
}
