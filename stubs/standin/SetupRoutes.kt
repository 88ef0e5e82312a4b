// Stand-in for the school app's backend API: the setup area's routes and records (issue 19).
package standin

internal fun SchoolServer.setupRoutes() {
}
