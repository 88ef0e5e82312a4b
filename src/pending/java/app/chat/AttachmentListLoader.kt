package app.chat

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAttachmentList(context: MainViewModel, state: MutableState<List<AttachmentOption>>) {
    state.value = try {
        val classId = context.currentThread?.class_id
        // Null or blank class id lists direct recipients instead of class students.
        if (classId.isNullOrBlank()) {
            withContext(Dispatchers.IO) { loadDirectRecipients(context) }
        } else {
            withContext(Dispatchers.IO) { loadClassStudents(context, classId) }
        }
    } catch (e: Throwable) {
        // Any failure yields an empty list.
        emptyList()
    }
}
