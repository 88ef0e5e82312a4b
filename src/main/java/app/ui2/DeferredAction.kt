/*
 * Two UI helpers that hand user choices to their callers. One parses a typed exam score and sends
 * it, with trimmed feedback, to the view model. The other reports a picker choice first and then
 * scrolls the list to that option in a coroutine.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import app.picker.PickerOption
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ExamSubmissionDetail

fun DeferredAction(
    viewModel: MainViewModel,
    examId: String,
    submission: ExamSubmissionDetail,
    scoreText: String,
    feedbackText: String
) {
    // Text that is not a number, such as blank or "9,5", ends the call with nothing sent, while
    // "17.5" becomes 17.5.
    val parsed = scoreText.toDoubleOrNull() ?: return
    viewModel.submitExamScore(examId, submission.student_id, parsed, feedbackText.trim())
}

fun selectPickerOption(
    onSelect: (String) -> Unit,
    option: PickerOption,
    scope: CoroutineScope,
    items: ArrayList<PickerOption>,
    listState: LazyListState
) {
    onSelect(option.value)
    // Bring the chosen option into view
    scope.launch {
        // indexOf compares with equals, so an option missing from items gives -1 and the list does
        // not scroll.
        val index = items.indexOf(option)
        if (index >= 0) {
            listState.animateScrollToItem(index)
        }
    }
}
