/*
 * Loads one page off the main thread and reports the resulting feed state through onUpdate. In the
 * deduplicating mode the page is appended without items whose key is already listed; otherwise it
 * replaces the list. The refreshing flag is cleared after either outcome.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class FilterStudentsCoroutine(
    private val viewModel: MainViewModel,
    private val loader: (Int) -> Any?,
    private val pageIndex: Int,
    private val allowDuplicates: Boolean,
    private val state: FeedState<Any?>,
    private val keyMapper: (Any?) -> Any?,
    private val onUpdate: (FeedState<Any?>) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            // A result that is not a list fails this cast and takes the failure path.
            viewModel.runOnIo { loader.invoke(pageIndex) } as List<Any?>
        }
        result.onSuccess { newItems ->
            val existingKeys = if (allowDuplicates) {
                emptySet()
            } else {
                state.items.mapTo(mutableSetOf()) { keyMapper.invoke(it) }
            }
            val mergedItems = if (allowDuplicates) {
                newItems
            } else {
                // Keys come from keyMapper, e.g. current keys {1, 2} and a page keyed 2, 3 append
                // only the item keyed 3.
                state.items + newItems.filter { !existingKeys.contains(keyMapper.invoke(it)) }
            }
            // A page of 15 or more items sets hasMore; 14 ends the feed.
            onUpdate.invoke(
                FeedState(
                    items = mergedItems,
                    page = pageIndex + 1,
                    hasMore = newItems.size >= 15,
                ),
            )
        }.onFailure { error ->
            onUpdate.invoke(
                state.copy(
                    loading = false,
                    error = if (allowDuplicates && state.items.isEmpty()) {
                        // The failure text is set only when the replacing mode had no items;
                        // otherwise the earlier error is kept.
                        viewModel.describeError(error)
                    } else {
                        state.error
                    },
                ),
            )
        }
        viewModel.refreshing = false
    }
}
