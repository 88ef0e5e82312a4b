/*
 * Wraps one client request as a no-argument function that the view model's runners can call. The
 * kind code picks the request, and arg is its single argument. Results come back untyped, so
 * callers cast them.
 */
package app.school

import androidx.lifecycle.viewModelScope
import kotlin.Unit
import kotlinx.coroutines.launch

class ApiCallTask(
    private val viewModel: MainViewModel,
    private val arg: String,
    private val kind: Int,
) : () -> Any? {
    /**
     * Calls that return nothing yield Unit, so every branch gives the caller a value. Any kind not
     * listed falls through to the same directory load as kind 14.
     */
    override operator fun invoke(): Any? =
        when (kind) {
            0 -> viewModel.apiClient.schoolSubjects(arg)
            1 -> viewModel.apiClient.schedulePlans(arg)
            2 -> viewModel.apiClient.schoolSettings(arg)
            3 -> { viewModel.apiClient.unregisterDevice(arg, "android"); Unit }
            4 -> viewModel.apiClient.getConsent(arg)
            5 -> viewModel.apiClient.schedulePlan(arg)
            6 -> viewModel.apiClient.subjectRoster(arg)
            7 -> viewModel.apiClient.publishExam(arg)
            8 -> viewModel.apiClient.getPolls(arg)
            9 -> { viewModel.apiClient.deleteLesson(arg); Unit }
            10 -> viewModel.apiClient.sendPhoneCode(viewModel.normalizePhone(arg))
            11 -> { viewModel.apiClient.registerDevice(arg, "android"); Unit }
            12 -> { viewModel.loadPeople(arg, false); Unit }
            13 -> {
                // Only starts the phone request when the view model allows it.
                if (viewModel.canAct()) {
                    // This returns Unit at once, and the request runs later in the view model's
                    // scope, so the caller never sees its result or error.
                    viewModel.viewModelScope.launch { ResendCodeRequester(viewModel, arg).run() }
                }
                Unit
            }
            14 -> { viewModel.loadDirectory(arg, true); Unit }
            15 -> viewModel.apiClient.exportStudentsCsv(arg)
            else -> { viewModel.loadDirectory(arg, true); Unit }
        }
}
