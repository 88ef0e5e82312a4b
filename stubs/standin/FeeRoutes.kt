// Stand-in for the school app's backend API: the fees area's routes and records (issue 20).
package standin

internal fun SchoolServer.feeRoutes() {
}
