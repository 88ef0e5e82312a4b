/*
 * Turns a single incoming value into a state change, and kind chooses among four actions: storing
 * an attendance status under a student id, syncing an item's selection in an AssignmentViewModel,
 * launching a DelayedSyncTask when focus arrives, or storing a note under a user id. Each object
 * fixes target, kind and source at construction, and invoke only casts them and the value.
 */
package app.attendance.ui

import app.ui2.AssignmentViewModel
import app.ui2.DelayedSyncTask
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.DailyAttendanceMark
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.User

/**
 * The casts happen inside invoke, so a kind paired with the wrong target, source or value type
 * fails there with ClassCastException, and a null value fails in every branch.
 */
class StateCallback(
    val target: Any?,
    val kind: Int,
    val source: Any?
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val status = value as String
                val studentId = (source as DailyAttendanceMark).student_id
                @Suppress("UNCHECKED_CAST")
                (target as SnapshotStateMap<String, String>).put(studentId, status)
            }
            1 -> {
                val checked = value as Boolean
                val viewModel = target as AssignmentViewModel
                val result = source as QuestionBankItem
                // The sync runs as a coroutine in the view model's scope, not on the calling
                // thread: the item joins the selection when checked and leaves it when not.
                viewModel.scope.launch {
                    // Only a mismatch toggles. If checked is true and the item is already
                    // selected, nothing happens. If checked is true and the item is absent, one
                    // toggle adds it.
                    if (checked != viewModel.selectedEntries.any { it.item.id == result.id }) viewModel.toggleItem(result)
                }
            }
            2 -> {
                val event = value as FocusState
                // Events where isFocused is false are ignored.
                if (event.isFocused) {
                    val loader = DelayedSyncTask(source as BringIntoViewRequester)
                    (target as CoroutineScope).launch { loader.run() }
                }
            }
            else -> {
                val note = value as String
                val id = (source as User).id
                @Suppress("UNCHECKED_CAST")
                (target as SnapshotStateMap<String, String>).put(id, note)
            }
        }
    }
}
