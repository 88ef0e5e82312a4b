/*
 * Loads a school's lesson slots, schedule config and subjects one after another. Each load is
 * guarded on its own, so one failure does not stop the next.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ScheduleConfig
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.SchoolSubject

class SchoolSubjectsLoadJob(
    private val viewModel: MainViewModel,
    private val schoolId: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        // The first two loads fail silently; only the last one reports its error.
        runCatching {
            val list = viewModel.apiCall(ApiCallSupplier(viewModel, schoolId, 28)) as List<ScheduleSlot>
            viewModel.lessonSlots.value = list
        }
        runCatching {
            val config = viewModel.apiCall(ApiCallSupplier(viewModel, schoolId, 29)) as ScheduleConfig
            // An empty active_days list keeps the previous work days rather than clearing them.
            if (config.active_days.isNotEmpty()) viewModel.workDays = config.active_days
        }
        runCatching {
            val list = viewModel.apiCall(ApiCallTask(viewModel, schoolId, 0)) as List<SchoolSubject>
            viewModel.schoolSubjects.value = list
        }
            .onFailure { e -> viewModel.showMessage(viewModel.describeError(e)) }
        // This is checked after all three loads. Onboarding is flagged whenever the subject list
        // is still empty, even when the subject load failed and the list was already empty.
        if (viewModel.schoolSubjects.value.isEmpty()) viewModel.showOnboarding = true
    }
}
