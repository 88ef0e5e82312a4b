/*
 * Acts as a one-argument callback that stores a value in the view model field chosen by kind.
 * Nearly every kind casts the argument to ListState and calls setValue on a view model holder.
 * Kind 14 goes through setClassListState instead, and kind 26 treats the argument as an AppEvent
 * and launches HandleEventCoroutine. An argument of the wrong type throws ClassCastException at
 * the cast, before anything is stored.
 */
package app.school

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.AppEvent

internal class StateSetter(
    private val viewModel: MainViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            // Kinds 0 and 1 both write paymentStatus, and kinds 4 and 12 both write
            // schoolOverview.
            0 -> viewModel.paymentStatus.setValue(it as ListState)
            1 -> viewModel.paymentStatus.setValue(it as ListState)
            2 -> viewModel.agendaState.setValue(it as ListState)
            3 -> viewModel.principalOverview.setValue(it as ListState)
            4 -> viewModel.schoolOverview.setValue(it as ListState)
            5 -> viewModel.staffDirectory.setValue(it as ListState)
            6 -> viewModel.schoolAnnouncements.setValue(it as ListState)
            7 -> viewModel.examState.setValue(it as ListState)
            8 -> viewModel.pendingBatch.setValue(it as ListState)
            9 -> viewModel.teacherRoster.setValue(it as ListState)
            10 -> viewModel.dashboardItems.setValue(it as ListState)
            11 -> viewModel.classEvents.setValue(it as ListState)
            12 -> viewModel.schoolOverview.setValue(it as ListState)
            13 -> viewModel.parentNotices.setValue(it as ListState)
            // Goes through a view model method rather than setValue, so any extra work done there
            // happens here too.
            14 -> viewModel.setClassListState(it as ListState)
            15 -> viewModel.scheduleWeekState.setValue(it as ListState)
            16 -> viewModel.announcementState.setValue(it as ListState)
            17 -> viewModel.scheduleState.setValue(it as ListState)
            18 -> viewModel.studentAttendance.setValue(it as ListState)
            19 -> viewModel.guardians.setValue(it as ListState)
            20 -> viewModel.attendanceState.setValue(it as ListState)
            21 -> viewModel.libraryBooks.setValue(it as ListState)
            22 -> viewModel.libraryLoans.setValue(it as ListState)
            23 -> viewModel.examDetails.setValue(it as ListState)
            24 -> viewModel.parentList.setValue(it as ListState)
            25 -> viewModel.scheduleEntries.setValue(it as ListState)
            26 -> {
                val event = it as AppEvent
                // launch returns at once, so invoke finishes before the event is handled; the work
                // is cancelled if the view model's scope ends.
                viewModel.viewModelScope.launch { HandleEventCoroutine(viewModel, event).run() }
            }
            27 -> viewModel.calendarDay.setValue(it as ListState)
            // Any kind not listed, including negatives and values above 29, writes gradeCards.
            28 -> viewModel.guardianList.setValue(it as ListState)
            else -> viewModel.gradeCards.setValue(it as ListState)
        }
    }
}
