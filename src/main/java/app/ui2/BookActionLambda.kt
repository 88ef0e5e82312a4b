/*
 * Runs one action on an exam item: kind 0 launches PublishExamJob for the item's id, and any other
 * kind launches deleteSession with a UnitLambda(0) callback. Either job starts in viewModelScope
 * only when canAct() returns true.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ExamItem
import app.school.MainViewModel
import app.school.PublishExamJob
import app.school.deleteSession

class BookActionLambda(val viewModel: MainViewModel, val item: ExamItem, val selectedItem: MutableState<Any?>, val kind: Int) : () -> Unit {

    override fun invoke() {
        val id = item.id
        if (kind == 0) {
            if (viewModel.canAct()) {
                viewModel.viewModelScope.launch { PublishExamJob(viewModel, id).run() }
            }
        } else {
            val callback = UnitLambda(0) as () -> Unit
            if (viewModel.canAct()) {
                viewModel.viewModelScope.launch { deleteSession(viewModel, id, callback) }
            }
        }
        // The selection is cleared even when canAct() refused, so it closes either way.
        selectedItem.value = null
    }
}
