package app.ui2

import app.content.ActionLambda2
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.QuestionBankItem

/** Deletes [item] from the bank (content ActionLambda2's case 20), then drops it from the results and the pack. */
class ExamLoader(val viewModel: AssignmentViewModel, val item: QuestionBankItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setErrorText(null)
        runCatching { viewModel.withIo(ActionLambda2(viewModel, 20, item)) }
            .onSuccess {
                if (viewModel.pointItems.removeAll { bankItemLambda(0, item)(it) as Boolean }) viewModel.total.value -= 1
                viewModel.selectedEntries.removeAll { bankItemLambda(1, item)(it) as Boolean }
            }
            .onFailure { viewModel.setErrorText(it.message) }
    }
}
