// Stand-in for the school app's backend API: the fees area's routes and records (issue 20):
// so far the platform's list of tenant schools with their status.
package standin

import kotlinx.serialization.json.JsonArray

internal fun SchoolServer.feeRoutes() {
    // The platform admin's tenants, each with its subscription and lifecycle status.
    val tenants = { call: Call ->
        if (call.me.role != "platform_admin") throw ApiError(403, "forbidden", "Only the platform's admin lists schools")
        JsonArray(store.schools.values.map(store::schoolJson))
    }
    route("GET", "/schools", handler = tenants)
    route("GET", "/sections", handler = tenants)
}
