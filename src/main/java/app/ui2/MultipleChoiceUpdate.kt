/*
 * Updates the correct answer of one question draft after an answer choice is picked, and stores
 * the copied draft at index in items.
 */
package app.ui2

import androidx.compose.runtime.snapshots.SnapshotStateList

class MultipleChoiceUpdate(
    private val items: SnapshotStateList<QuestionDraft>,
    private val index: Int,
    private val question: QuestionDraft,
    private val answer: String,
    private val otherSelected: Boolean,
) : () -> Unit {
    override fun invoke() {
        val h = question
        // For multiple_choice the answer is toggled: with [a], answer b gives [a,b], and then b
        // again gives [a]. An answer that is not a MultipleValues counts as empty.
        val updated = if (h.type == "multiple_choice") {
            val correct = (question.correct as? MultipleValues)?.getValues().orEmpty()
            h.copy(correct = MultipleValues(if (answer in correct) correct - answer else correct + answer))
        } else {
            // Other types keep one answer: Color2 when otherSelected, otherwise the answer as a
            // TextValue.
            h.copy(correct = if (otherSelected) Color2 else TextValue(answer))
        }
        items.set(index, updated)
    }
}
