/*
 * Deletes one option from a question draft and adjusts its correct answer to match. A single
 * answer equal to key becomes Color2, and a set of answers loses key. The new draft then replaces
 * the one at position in the snapshot list.
 */
package app.ui2

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RemoveItemAction(
    private val state: QuestionDraft,
    private val key: String,
    private val items: SnapshotStateList<QuestionDraft>,
    private val position: Int,
    private val removeIndex: Int
) : () -> Unit {
    override fun invoke() {
        val draft = state
        val moveOption = draft.options.toMutableList()
        moveOption.removeAt(removeIndex)
        val correct = draft.correct
        val replaced = if (correct is TextValue) {
            if (correct.value == key) Color2 else correct
        } else if (correct is MultipleValues) {
            MultipleValues(correct.getValues() - key)
        } else {
            correct
        }
        items.set(position, draft.copy(options = moveOption, correct = replaced))
    }
}
