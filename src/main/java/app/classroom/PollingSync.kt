/*
 * Feeds two states from the API: the raised hands and the attendance students for the joined
 * session. Each list is fetched on the IO dispatcher and written back on the caller's context.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

// Refreshes both lists every 8 seconds while the scope is active; failures are ignored
internal suspend fun pollingSync(
    repository: SchoolApiClient,
    store: JoinResponse,
    countState: MutableState<List<Any?>>,
    itemCountState: MutableState<List<Any?>>,
    scope: CoroutineScope,
) {
    while (scope.isActive) {
        try {
            val hands = withContext(Dispatchers.IO) { repository.listHands(store.session.id) }
            // Hands are written before students are fetched, so a failed attendance call still
            // leaves the fresh hands in place.
            countState.value = hands
            val students = withContext(Dispatchers.IO) { repository.attendance(store.session.id).students }
            itemCountState.value = students
        } catch (e: Throwable) {
            // ignore
        }
        delay(8000L)
    }
}
