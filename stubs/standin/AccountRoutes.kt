// Stand-in for the school app's backend API: the account area's routes and records (issue 7).
package standin

internal fun SchoolServer.accountRoutes() {
}
