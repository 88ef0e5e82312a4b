/*
 * Every 6 seconds, unless isNavigating is true, takes the selected thread and the known message
 * ids, sets isNavigating and launches refreshSession in the view model's scope.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.school.MainViewModel
import app.school.refreshSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun startPolling(context: MainViewModel) {
    while (true) {
        delay(6_000L)
        if (!context.isNavigating) {
            val thread = context.selectedThread
            val knownIds = context.threadMessages.items.map { it.id }.toSet()
            context.isNavigating = true
            context.viewModelScope.launch {
                refreshSession(context, thread, knownIds)
            }
        }
    }
}
