/*
 * Serves a detail picker in three roles chosen by kind. Kind 0 fills a LazyListScope with
 * classProgress, and any kind other than 0 or 1 fills it with libraryBooks; both key rows through
 * a selector and draw them with ChoiceItemContent bound to selectedDetail. Kind 1 takes the chosen
 * detail string, stores it in selectedDetail and hides the picker.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.school.MainViewModel

class LazyRowContent(val viewModel: MainViewModel, val selectedDetail: MutableState<String?>, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val items = viewModel.classProgress.value
                val keyOf = KeyExtractor(22)
                val content = ChoiceItemContent(items, selectedDetail, 0)
                // The list is read once when invoke runs, and each row's key comes from its
                // element; a null contentType puts all rows under one type.
                scope.items((items).size, key = { keyOf((items)[it]) }, contentType = { null }) { content(this, it) }
            }
            1 -> {
                val detail = p1 as String
                // The value is stored before the picker is hidden.
                selectedDetail.value = detail
                viewModel.setDetailPickerVisible(false)
            }
            else -> {
                val scope = p1 as LazyListScope
                val items = viewModel.libraryBooks.value
                val keyOf = BookKeySelector(1)
                val content = ChoiceItemContent(items, selectedDetail, 2)
                scope.items((items).size, key = { keyOf((items)[it]) }, contentType = { null }) { content(this, it) }
            }
        }
    }
}
