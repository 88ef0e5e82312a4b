// Stand-in for the school app's backend API: the onlineClasses area's routes and records (issue 15).
package standin

internal fun SchoolServer.onlineClassRoutes() {
}
