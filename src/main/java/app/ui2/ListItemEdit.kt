/*
 * Edits the text of the option at itemIndex in a question draft, keeps the stored correct answer
 * pointing at the renamed option, and writes the updated copy into listState at stateIndex.
 */
package app.ui2

import androidx.compose.runtime.snapshots.SnapshotStateList

class ListItemEdit(
    private val question: QuestionDraft,
    private val oldValue: String,
    private val listState: SnapshotStateList<QuestionDraft>,
    private val stateIndex: Int,
    private val itemIndex: Int,
) : (Any?) -> Any {
    override fun invoke(o1: Any?): Any {
        val s = o1 as String
        val f = question
        val list = f.options.toMutableList()
        list[itemIndex] = s
        var e = f.correct
        // A TextValue answer changes only when it equals the old text. Each matching entry in
        // MultipleValues is renamed, so ["a","b"] with oldValue "b" and input "c" becomes
        // ["a","c"]. Other answer kinds stay as they are.
        if (e is TextValue) {
            if (e.value == oldValue) e = TextValue(s)
        } else if (e is MultipleValues) {
            val a = e.getValues() as List<String>
            val list1 = ArrayList<String>(if (a is Collection<*>) a.size else 10)
            for (s1 in a) {
                list1.add(if (s1 == oldValue) s else s1)
            }
            e = MultipleValues(list1)
        }
        val k2 = f.copy(options = list, correct = e)
        // Replacing the entry in the SnapshotStateList, rather than changing the draft, is what
        // lets observers see the edit.
        listState.set(stateIndex, k2)
        return Unit
    }
}
