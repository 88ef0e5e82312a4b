/*
 * Refreshes one entry of a shared participant list: it fetches a single poll for this user and
 * room on the IO dispatcher, then swaps it into the state by id.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.SchoolApiClient

internal class ParticipantUpdater(
    private val dataStore: SchoolApiClient,
    private val userId: String,
    private val roomName: String,
    private val participantsState: MutableState<List<ClassPoll>>
) {
    suspend fun update() {
        // A failed fetch leaves the list unchanged.
        val poll = runCatching {
            withContext(Dispatchers.IO) {
                dataStore.getPollParticipants(userId, roomName)
            }
        }.getOrNull()
        if (poll != null) {
            // Matching is by id only, so if no entry carries the fetched poll's id the list comes
            // out equal and nothing is appended.
            participantsState.value = participantsState.value.map { if (it.id == poll.id) poll else it }
        }
    }
}
