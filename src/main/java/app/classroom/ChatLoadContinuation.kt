/*
 * Fetches the class chat for a joined session on the IO dispatcher and returns it untyped.
 */
package app.classroom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

private suspend fun loadChatContinuation(
    dataStore: SchoolApiClient,
    chatSession: JoinResponse,
): Any? =
    withContext(Dispatchers.IO) { dataStore.getClassChat(chatSession) }
