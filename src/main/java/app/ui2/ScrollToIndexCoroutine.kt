package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Scrolls [listState] to the position of [itemValue] in [items], if it is present. */
class ScrollToIndexCoroutine(
  private val items: List<Int>,
  private val itemValue: Int,
  private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // indexOf gives the first match, or -1 when absent or empty, which skips scrolling.
    val idx = items.indexOf(itemValue)
    if (idx >= 0) listState.scrollToItem(idx)
  }
}
