/*
 * Renders one lazy-list row: invoke looks up items[index] at composition time and hands that
 * element, which may be null, to itemContent.
 */
package app.classroom

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.util.AbstractList

class ListItemComposable(
    private val items: AbstractList<*>,
    private val itemContent: @Composable (Any?) -> Unit,
    private val kind: Int,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        itemContent(items[index])
    }
}
