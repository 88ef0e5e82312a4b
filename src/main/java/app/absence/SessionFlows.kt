package app.absence

import app.school.MainViewModel

/** Ends the user's other sessions. */
fun loadSessionAndData(presenter: MainViewModel) = presenter.apiClient.revokeOtherSessions()

/** The user's signed-in sessions. */
fun loadPageList(presenter: MainViewModel): List<Any?> = presenter.apiClient.listSessions().sessions
