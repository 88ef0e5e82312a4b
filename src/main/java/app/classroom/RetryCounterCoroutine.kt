/*
 * Unless active or auto-refresh is off, adds one to the counter every 12 seconds until the scope
 * stops; after 36 seconds it is three higher.
 */
package app.classroom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun retryCounterCoroutine(
    scope: CoroutineScope,
    active: Boolean,
    autoRefresh: Boolean,
    counter: androidx.compose.runtime.MutableIntState,
) {
    if (active || !autoRefresh) return
    while (scope.isActive) {
        delay(12_000)
        counter.intValue = counter.intValue + 1
    }
}
