// Stand-in for the school app's backend API: the people area's routes and records (issue 18).
package standin

internal fun SchoolServer.peopleRoutes() {
}
