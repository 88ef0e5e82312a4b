package app.ui2

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.QuestionBankComposeResult

/**
 * Adds the composed items to the view model, or reports [error] when none came back
 * and the failure message when the request fails.
 */
public suspend fun CoroutineScope.loadItems(
    viewModel: AssignmentViewModel,
    year: Int,
    month: Int,
    perPage: Int,
    `error`: String
) {
    // Failures from the IO call and from the result cast both end up in the failure branch.
    val result = runCatching {
        viewModel.withIo(
            ComposeQuestionAction(viewModel, year, month, perPage),
        ) as QuestionBankComposeResult
    }
    result.onSuccess { composed ->
        if (composed.items.isEmpty()) {
            viewModel.setErrorText(error)
        } else {
            viewModel.addItems(composed.items)
        }
    }
    // The exception message may be null and is passed on as is.
    result.exceptionOrNull()?.let { it ->
        viewModel.setErrorText(it.message)
    }
}
