package app.attendance.ui

import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Reloads the view model's data every 45 seconds, but only when [active] is set.
class PeriodicRefresher(
    val active: Boolean,
    val vmRef: MainViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // When not active, nothing is scheduled and no reload happens.
        if (!active) return

        // The loop only ends through cancellation. Because the delay comes first, the first reload
        // happens 45 seconds after start.
        while (true) {
            delay(45_000L)
            vmRef.loadRoleData()
        }
    }
}
