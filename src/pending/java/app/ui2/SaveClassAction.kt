/*
 * Two click handlers written as function objects, so each can be passed wherever a () -> Unit
 * callback is expected. SaveClassAction reads the classroom form's states at click time and, when
 * online with a known school id, launches addOrEditClassroom in the view model's scope.
 * SubmitEntryAction hands an entry and its index to runEntryTask.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.entries.Entry
import app.entries.runEntryTask
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.tasks.TaskScope
import app.ui.toIsoDateTime
import kotlinx.coroutines.launch

class SaveClassAction(
    private val isCreateEnabled: Boolean,
    private val viewModel: MainViewModel,
    private val titleText: MutableState<String>,
    private val contentText: MutableState<String>,
    private val audienceMode: MutableState<String>,
    private val selectedClassId: MutableState<String>,
    private val selectedGrade: MutableState<String>,
    private val startDateJalali: MutableState<String>,
    private val endDateJalali: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A disabled action returns before reading any state.
        if (!isCreateEnabled) return
        val title = titleText.value
        val content = contentText.value
        val mode = audienceMode.value
        // Only the id matching the mode is sent: mode "grade" sends classId null plus the grade,
        // any other mode nulls both.
        val classId = if (mode == "class") selectedClassId.value else null
        val grade = if (mode == "grade") selectedGrade.value else null
        val startDate = startDateJalali.value.toIsoDateTime()
        // Both the start date and the end date go through toIsoDateTime.
        val endDate = endDateJalali.value.toIsoDateTime()

        // Offline clicks do nothing here, with no message.
        if (viewModel.isOnline()) {
            // A missing user or null school_id ends the click before any coroutine starts.
            val schoolId = viewModel.getCurrentUser()?.school_id ?: return
            viewModel.viewModelScope.launch {
                viewModel.app_school_main.app_classroom.addOrEditClassroom(
                    schoolId, title, content, mode, classId, grade,
                    startDate, endDate
                )
            }
        }
    }
}

class SubmitEntryAction(
    private val index: Int?,
    private val onSubmit: suspend (Entry, Int) -> Unit,
    private val entry: Entry,
    private val isEnabled: Boolean,
    private val scope: TaskScope,
    private val loadingState: MutableState<Boolean>,
    private val onMessage: (String, Boolean) -> Unit,
    private val messageState: MutableState<String?>,
    private val locale: LocaleStrings
) : () -> Unit {
    override fun invoke() {
        // A null index makes the click a no-op.
        if (index != null) {
            runEntryTask(isEnabled, scope, loadingState, onMessage, messageState, locale, false) {
                onSubmit(entry, index)
            }
        }
    }
}
