/*
 * Updates the selected indexes for one tapped option: in single_choice mode the list is reset to
 * just idx, otherwise multiChoice chooses removing or adding.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

private fun ChoiceToggleAction(
    selected: SnapshotStateList<Int>,
    idx: Int,
    multiChoice: Boolean,
    typeState: MutableState<String>
) {
    val isSingle = typeState.value == "single_choice"
    when {
        isSingle -> { selected.clear(); selected.add(idx) }
        multiChoice -> selected.remove(idx)
        else -> selected.add(idx)
    }
}
