// Stand-in for the school app's backend API: the results area's routes and records (issue 13).
package standin

internal fun SchoolServer.resultRoutes() {
}
