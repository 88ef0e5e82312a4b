// Stand-in for the school app's backend API: the attendance area's routes and records (issue 16).
package standin

internal fun SchoolServer.attendanceRoutes() {
}
