/*
 * Builds the exam details list in a fixed order: a header, a notice only when showNotice is true,
 * a summary with the three counts, an empty-state item when the view model has no exams, then one
 * keyed row per exam.
 */
package app.ui2

import app.localization.LocaleStrings
import app.navigation.ScreenActions
import app.school.MainViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

private fun LazyListScope.buildExamDetailsContent(
    primaryCount: Int,
    secondaryCount: Int,
    tertiaryCount: Int,
    viewModel: MainViewModel,
    examState: LocaleStrings,
    actions: ScreenActions,
    showNotice: Boolean,
    editable: Boolean
) {
    item { ExamDetailsHeader(actions, examState, editable) }
    if (showNotice) {
        item { ExamDetailsNotice(examState, viewModel) }
    }
    item { ExamDetailsSummary(editable, primaryCount, secondaryCount, examState, tertiaryCount, viewModel, actions) }
    // When the list is empty, the items call below adds nothing, so only the empty-state item
    // appears.
    if (viewModel.examListState().items.isEmpty()) {
        item { ExamDetailsEmpty(viewModel, examState, actions) }
    }
    val exams = viewModel.examListState().items
    items(exams, key = { it.id }) { exam ->
        ExamDetailsItem(exam, viewModel, actions, examState)
    }
}
