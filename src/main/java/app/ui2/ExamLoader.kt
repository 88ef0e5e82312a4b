package app.ui2

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.QuestionBankItem

/** Deletes a bank item after its dialog's confirm, then reloads the results; a refusal shows as the error text. */
class ExamLoader(private val viewModel: AssignmentViewModel, private val item: QuestionBankItem) {
    suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.withIo { viewModel.mainViewModel.apiClient.deleteBankItem(item.id) } }
            .onSuccess { viewModel.fetchPage(true) }
            .onFailure { viewModel.setErrorText(it.message) }
    }
}
