package app.classroom

import androidx.compose.runtime.MutableState

// Hands the last index of the list to the state once the list has entries
internal suspend fun shapeListCheck(repository: androidx.compose.foundation.lazy.LazyListState, itemsState: MutableState<List<Any?>>) {
    // An empty list has a lastIndex of -1, so it is skipped.
    if (itemsState.value.isEmpty()) return
    val j = itemsState.value.lastIndex
    repository.animateScrollToItem(j)
}
