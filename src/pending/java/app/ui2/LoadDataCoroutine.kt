package app.ui2

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.QuestionBankFacets

class LoadDataCoroutine(val viewModel: AssignmentViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Facets are fetched once; a failed request leaves them empty.
        if (viewModel.facets == null) {
            val result = runCatching {
                AssignmentViewModel.request(ViewModelAction(viewModel, 15)) as QuestionBankFacets?
            }
            viewModel.facetsState.value = result.getOrNull()
        }

        // Topics load only once both a subject and a grade are set. Questions load only if the
        // list is still empty.
        if (viewModel.subjectName.length > 0 && viewModel.grade != null) {
            AssignmentViewModel.loadTopics(viewModel)
            if (viewModel.questions.isEmpty()) {
                viewModel.loadQuestions(true)
            }
        }

        // Packs load whatever filters are set, but only when none are present yet.
        if (viewModel.packs.isEmpty()) {
            viewModel.loadPacks()
        }
    }
}
