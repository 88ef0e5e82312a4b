/*
 * Fills a lazy list with one PostListItem per entry of items, handing each one the same groups,
 * strings, repository, theme colors, actions, selection state and homework item.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.HomeworkItem

class ClassListContent(
    private val items: List<Any>,
    private val groups: LinkedHashMap<Any, Any>,
    private val strings: LocaleStrings,
    private val repository: MainViewModel,
    private val resources: ThemeColors,
    private val actions: Any,
    private val selectedState: MutableState<Any?>,
    private val classInfo: HomeworkItem
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Keys come from ListItemKey(12); Compose rejects duplicate keys within one lazy list.
        scope.items(items, key = ListItemKey(12)) { item ->
            PostListItem(item, groups, strings, repository, resources, actions, selectedState, classInfo)
        }
    }
}
