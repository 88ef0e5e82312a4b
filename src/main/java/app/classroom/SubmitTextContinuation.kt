/*
 * Runs an AssignVirtualTableAction built from the client, session, text and optional count as a
 * suspend block on the IO dispatcher, returning its untyped result.
 */
package app.classroom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

private suspend fun submitTextContinuation(
    dataStore: SchoolApiClient,
    chatSession: JoinResponse,
    text: String,
    count: Int?,
): Any? =
    @Suppress("UNCHECKED_CAST") withContext(Dispatchers.IO, AssignVirtualTableAction(dataStore, chatSession, text, count, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
