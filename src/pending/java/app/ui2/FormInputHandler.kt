/*
 * Routes one form input into AssignmentViewModel state, and kind, fixed per instance, picks the
 * field that the value feeds. An instance is a plain (Any?) -> Unit callback, and each branch
 * casts value to the type it expects, so a mismatched value throws. Kind 3 debounces subject edits
 * through the shared loadJob.
 */
package app.ui2

import app.content.ActionLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.addJsonObject
import ltd.adamcodes.zclass.data.QuestionPack

class FormInputHandler(
    private val owner: AssignmentViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.searchText.value = value as String
            1 -> owner.grade.value = value as String
            // Keeps only the digits of the input
            2 -> owner.pointCount.value = y4.j_2.g0(3, (value as String).filter { it.isDigit() })
            3 -> {
                owner.subjectName.value = value as String
                // Cancelling the previous job first means only the last of several edits made
                // within 320 ms sets hideResults to false.
                owner.loadJob?.cancel()
                owner.loadJob =
                    owner.scope.launch {
                        delay(320)
                        owner.hideResults.value = false
                    }
            }
            4 -> {
                val unit = value as QuestionPack
                owner.scope.launch {
                }
            }
            5 -> {
                owner.topicName.value = value as String
                owner.scope.launch {
                }
            }
            else -> {
                // For any kind outside 0 to 5, value is a JsonArrayBuilder, and one JSON object is
                // appended per item of owner.items in order.
                value as JsonArrayBuilder
                for (it in owner.items) value.addJsonObject(ActionLambda(7, it))
            }
        }
    }
}
