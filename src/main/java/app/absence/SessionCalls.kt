package app.absence

import app.school.MainViewModel
import ltd.adamcodes.zclass.data.AuthSession
import ltd.adamcodes.zclass.data.AuthSessionRevoke

/** Ends [session] on the server (SyncDataFlow); the answer says whether it was this device's own. */
internal fun revokeSession(presenter: MainViewModel, session: AuthSession): AuthSessionRevoke =
    presenter.apiClient.revokeSession(session.id)

/** The user's signed-in sessions (LoadPagesFlow). */
internal fun loadPageList(presenter: MainViewModel): List<AuthSession> = presenter.apiClient.listSessions().sessions

/** Ends the user's other sessions (StartLoadFlow). */
internal fun loadSessionAndData(presenter: MainViewModel) = presenter.apiClient.revokeOtherSessions()
