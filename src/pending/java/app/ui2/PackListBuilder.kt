/*
 * Registers one lazy-layout entry per element of items, in a staggered grid, a regular grid or a
 * plain list depending on kind. The builder is itself an (Any) -> Unit, so the caller must pass in
 * the scope type that kind selects.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import app.lists.ItemKeyLookup
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.attendance.ui.ItemIndexLookup

class PackListBuilder(
    private val items: List<*>,
    private val viewModel: MainViewModel,
    private val user: LocaleStrings,
    private val kind: Int,
) : (Any) -> Unit {
    /**
     * Sets kind to 2, so builders made with this constructor always take the LazyListScope branch.
     */
    constructor(
        viewModel: MainViewModel,
        user: LocaleStrings,
        items: List<*>,
    ) : this(items, viewModel, user, 2)

    /**
     * arg is cast with as, so a scope that does not match kind throws ClassCastException. Each
     * branch wires the same three pieces: a key lookup, a content-type lookup and an
     * ItemContentLambda that renders the entry at a given index. An empty items list registers no
     * entries.
     */
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val scope = arg as LazyStaggeredGridScope
                val key = ItemKeyLookup(ListCallback(9), 17, items)
                val contentType = ItemIndexLookup(items, 21)
                val itemContent = ItemContentLambda(items, viewModel, user, 0)
                scope.items(count = items.size, key = key, contentType = contentType) { index -> itemContent.Content(index) }
            }
            1 -> {
                val scope = arg as LazyGridScope
                val key = ItemKeyLookup(ListCallback(10), 18, items)
                val contentType = ItemIndexLookup(items, 22)
                val itemContent = ItemContentLambda(items, viewModel, user, 1)
                scope.items(count = items.size, key = key, contentType = contentType) { index -> itemContent.Content(index) }
            }
            else -> {
                val scope = arg as LazyListScope
                val key = ItemKeyLookup(ListCallback(11), 19, items)
                val contentType = ItemIndexLookup(items, 23)
                val itemContent = ItemContentLambda(items, user, viewModel, 2)
                scope.items(count = items.size, key = key, contentType = contentType) { index -> itemContent.Content(index) }
            }
        }
    }
}
