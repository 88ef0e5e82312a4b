/*
 * Suspending loader for an AssignmentViewModel. It fetches facets if they are missing, then loads
 * topics and a first page when both a subject and a grade are set, then loads packs if none are
 * held.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.QuestionBankFacets

class LoadDataCoroutine(val viewModel: AssignmentViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Facets are fetched once; a failed request leaves them empty.
        if (viewModel.facets == null) {
            val result = runCatching {
                viewModel.withIo(ViewModelActions(viewModel, 15)) as QuestionBankFacets?
            }
            // The fetched value is written into selectedItem, so a thrown error stores null there.
            viewModel.selectedItem.value = result.getOrNull()
        }

        if (viewModel.getSubjectName().length > 0 && viewModel.getGrade() != null) {
            AssignmentViewModel.loadTopics(viewModel)
            // fetchPage(true) runs only when pointItems is empty, so items that are already loaded
            // are not fetched again.
            if (viewModel.pointItems.isEmpty()) {
                viewModel.fetchPage(true)
            }
        }

        if (viewModel.packs.isEmpty()) {
            viewModel.loadPacks()
        }
    }
}
