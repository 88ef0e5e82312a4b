// Stand-in for the school app's backend API: the homework area's routes and records (issue 10).
package standin

internal fun SchoolServer.homeworkRoutes() {
}
