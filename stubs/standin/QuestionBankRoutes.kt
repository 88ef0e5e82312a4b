// Stand-in for the school app's backend API: the questionBank area's routes and records (issue 12).
package standin

internal fun SchoolServer.questionBankRoutes() {
}
