/*
 * Refreshes the message screen in two independent steps: first the thread metadata, then the
 * messages and class polls for the thread that is still selected. Each IO call is wrapped in
 * runCatching, so a failed fetch leaves the existing state as it was. The finally block clears
 * isNavigating whatever happens.
 */
package app.school

import app.screens.allOf
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.MessageThread

// Reloads the thread list and, while the given thread is still open, its messages and the
// polls of its class. Local messages whose ids are in excludedIds are not kept.
internal suspend fun refreshSession(
    v: MainViewModel,
    openThread: MessageThread?,
    excludedIds: Set<String>,
): Unit {
    try {
        // A failed fetch or a failed cast yields null, which skips the list update.
        val live = runCatching { v.runOnIo(DataSupplier(v, 27)) as List<MessageThread> }.getOrNull()
        if (live != null) {
            v.messageThreads = v.messageThreads.copy(items = live)
            openThread?.let { opened ->
                val liveThread = live.firstOrNull { it.id == opened.id }
                val current = v.selectedThread
                // Header fields are copied only if the user has not switched threads during the
                // fetch.
                if (liveThread != null && current != null && current.id == opened.id) {
                    v.selectedThread = current.copy(
                        subject = liveThread.subject,
                        other_user_name = liveThread.other_user_name,
                        other_user_avatar = liveThread.other_user_avatar,
                        class_name = liveThread.class_name,
                        chat_avatar_key = liveThread.chat_avatar_key,
                    )
                }
            }
        }

        openThread?.let { opened ->
            if (v.selectedThread?.id == opened.id && !v.threadMessages.loading) {
                val msgs = runCatching { v.runOnIo(ThreadMessagesLoader(v, opened)) }.getOrNull()
                // The selection is checked again after the suspending fetch, so results for a
                // thread the user has left are dropped.
                if (msgs != null && v.selectedThread?.id == opened.id) {
                    val merged = v.mergeNewMessages(v.threadMessages.items, msgs)
                    val mergedIds = merged.map { it.id }.toSet()
                    // Local messages missing from the merge are kept unless their ids are
                    // excluded; sorting by created_at and then by id gives a stable order.
                    val local = v.threadMessages.items.filter {
                        it.id !in excludedIds && it.id !in mergedIds
                    }
                    v.threadMessages = v.threadMessages.copy(
                        items = (merged + local).sortedWith(
                            allOf(
                                { it.created_at },
                                { it.id },
                            ),
                        ),
                    )
                    // Each distinct poll_id referenced by the fetched messages is passed to
                    // loadUser once.
                    msgs.mapNotNull { it.poll_id }.distinct().forEach {
                        loadUser(v, it)
                    }
                }

                val classId = v.selectedThread?.class_id
                // Polls are fetched only for a nonblank class id, and putAll overwrites older
                // entries that have the same id.
                if (classId != null && !classId.isBlank()) {
                    val polls = runCatching { v.runOnIo(ApiCallTask(v, classId, 8)) as List<ClassPoll> }.getOrNull()
                    if (polls != null) {
                        v.polls.putAll(polls.associateBy { it.id })
                    }
                }
            }
        }
    } finally {
        v.isNavigating = false
    }
}
