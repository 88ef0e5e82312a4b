package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Brings the item at [index] of [items] into view (QuestionSetup case 1). */
class ScrollToItem(val index: Int, val listState: LazyListState, val items: List<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(index)
    }
}
