// Stand-in for the school app's backend API: the exams area's routes and records (issue 11).
package standin

internal fun SchoolServer.examRoutes() {
}
