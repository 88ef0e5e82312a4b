// Stand-in for the school app's backend API: the schedule area's routes and records (issue 17).
package standin

internal fun SchoolServer.scheduleRoutes() {
}
