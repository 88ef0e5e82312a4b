package app.ui2

import androidx.compose.foundation.lazy.LazyListState as ListScrollState
import kotlinx.coroutines.CoroutineScope

/** LaunchAction's other kind, PrevIndexCoroutine's twin: moves the list to the next index (the list stops at its last item). */
class DelayedAction(val state: ListScrollState, val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.scrollToItem(index + 1)
    }
}
