// Stand-in for the school app's backend API: the home area's routes and records (issue 8).
package standin

internal fun SchoolServer.homeRoutes() {
}
