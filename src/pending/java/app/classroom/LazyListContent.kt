/*
 * Adds one lazy-list item per list element to a LazyListScope, choosing key and content-type
 * lambdas by kind. Each slot hands the element at its index to itemContent.
 */
package app.classroom

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.ui2.IndexedListMapper
import app.ui2.KeySelector
import java.util.AbstractList

// Kind 0 fills a LazyColumn, kinds 1 and 2 fill LazyRows.
internal class LazyListContent(
    private val items: AbstractList<*>,
    private val itemContent: @Composable (Any?) -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Any kind other than 0 or 1 takes the last branch. For example, kind 5 uses mapper code
        // 27 with RowKeySelector(1).
        when (kind) {
            0 -> scope.items(items.size, IndexedListMapper(25, items, KeySelector(29)), IndexCheckAction(items, 0)) { index ->
                itemContent(items[index])
            }
            1 -> scope.items(items.size, IndexedListMapper(26, items, RowKeySelector(0)), IndexCheckAction(items, 1)) { index ->
                itemContent(items[index])
            }
            else -> scope.items(items.size, IndexedListMapper(27, items, RowKeySelector(1)), IndexCheckAction(items, 2)) { index ->
                itemContent(items[index])
            }
        }
    }
}
