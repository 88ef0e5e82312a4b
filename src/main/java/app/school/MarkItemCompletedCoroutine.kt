package app.school

import ltd.adamcodes.zclass.data.Announcement

suspend fun MainViewModel.markItemCompletedCoroutine(item: Announcement) {
    // A failed read request is swallowed, so the local read flag is set even if the server did not
    // record it.
    try {
        runOnIo {
            apiClient.markAnnouncementRead(item.id).getOrThrow()
        }
    } catch (ign: Throwable) {
        // a failed request is ignored; the item is marked locally in any case
    }
    val current = announcements
    // Every entry with the same id is marked; with no match the list is unchanged.
    val updated = current.items.map { entry -> if (entry.id == item.id) entry.copy(is_seen = true) else entry }
    announcements = current.copy(items = updated)
}
