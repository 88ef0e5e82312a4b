/*
 * Suspending body that scrolls a LazyListState to the item just before index. For example, index 5
 * scrolls to item 4, and index 0 stays at item 0.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState as ListScrollState
import kotlinx.coroutines.CoroutineScope

class PrevIndexCoroutine(val state: ListScrollState, val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Move to the previous index, never below zero.
        val previous = index - 1
        val safeIndex = if (previous < 0) 0 else previous

        state.scrollToItem(safeIndex)
    }
}
