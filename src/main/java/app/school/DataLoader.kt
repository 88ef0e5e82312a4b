package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Saves the open score sheet's entered scores; the sheet the server answers replaces the open one. */
class DataLoader(
    private val viewModel: MainViewModel,
    private val entryId: String,
    private val scores: List<Pair<Any?, Double?>>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.selectedSession.value = viewModel.runOnIo { viewModel.apiClient.saveReportScores(entryId, ArrayList(scores), true) }
            viewModel.loadReportCards()
            viewModel.showMessage("ok")
        }.onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}

fun loadSubjects(owner: MainViewModel, sessionId: String, studentIds: ArrayList<String>) {
    owner.viewModelScope.launch {
        // Any failing step shows the described error. Steps already done are kept, such as setting
        // selectedSession before loadReportCards fails.
        runCatching {
            val roster = owner.runOnIo(ViewActionThunk(owner, sessionId, studentIds, 4)) as ltd.adamcodes.zclass.data.SubjectRoster
            owner.selectedSession.value = roster
            owner.loadReportCards()
            owner.showMessage("ok")
        }
            .onFailure { owner.showMessage(owner.describeError(it)) }
    }
}
