// Stand-in for the school app's backend API: the messaging area's routes and records (issue 9).
package standin

internal fun SchoolServer.messagingRoutes() {
}
