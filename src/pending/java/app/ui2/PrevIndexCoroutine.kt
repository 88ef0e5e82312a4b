package app.ui2

import app.scrolling.ListScrollState
import app.scrolling.jumpAtIndex
import kotlinx.coroutines.CoroutineScope

class PrevIndexCoroutine(val state: ListScrollState, val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Move to the previous index, never below zero.
        val previous = index - 1
        // Index 0 stays at 0, and index 5 jumps to 4.
        val safeIndex = if (previous < 0) 0 else previous

        jumpAtIndex(state, safeIndex)
    }
}
