/*
 * Loads the users that can be attached in the selected chat thread. The loader runs on the IO
 * dispatcher and its result is written into a Compose state.
 */
package app.chat

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAttachmentList(context: MainViewModel, state: MutableState<List<User>>) {
    state.value = try {
        val classId = context.selectedThread?.class_id
        // A null or blank class_id uses MessageRecipientsLoader; any other value loads that
        // class's students.
        if (classId.isNullOrBlank()) {
            withContext(Dispatchers.IO, MessageRecipientsLoader(context, null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<User>)
        } else {
            withContext(Dispatchers.IO, ClassStudentsLoader(context, classId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<User>)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops.
        if (e is CancellationException) throw e
        // Any other failure yields an empty list.
        emptyList()
    }
}
