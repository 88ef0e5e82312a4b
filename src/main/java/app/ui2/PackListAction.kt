package app.ui2

import androidx.compose.runtime.MutableState

/**
 * The empty packs list's "New pack" (PackListContent2): starts an empty draft in the bank, then runs the screen's
 * add action that [onAdd] holds (the screen opens the pack editor).
 */
class PackListAction(private val bank: AssignmentViewModel, private val onAdd: MutableState<() -> Unit>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        bank.reset()
        onAdd.value()
    }
}
