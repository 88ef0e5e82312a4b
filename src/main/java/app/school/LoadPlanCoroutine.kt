package app.school

import java.util.concurrent.CancellationException

/** Fetches the attendance detail for a plan. */
suspend fun loadPlanCoroutine(viewModel: MainViewModel, lessonPlanId: String) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.schedulePlan(lessonPlanId) }
    }.onSuccess { detail ->
        // Only keep the reply if it belongs to the requested plan.
        if (detail.plan.id == lessonPlanId) {
            viewModel.selectedAttendance.value = detail
        }
    }.onFailure { error ->
        if (error is CancellationException) return
        viewModel.showMessage(viewModel.describeError(error))
    }
}
