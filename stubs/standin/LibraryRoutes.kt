// Stand-in for the school app's backend API: the library area's routes and records (issue 14).
package standin

internal fun SchoolServer.libraryRoutes() {
}
