/*
 * Wraps one UI action as a no-argument function: the constructor stores a receiver, a case index
 * and an argument, and invoke casts the receiver and argument to the types the chosen case expects
 * and then acts. Cases either call a string callback, write a value into a MutableState, or call
 * MainViewModel methods, and several of those launch coroutines in viewModelScope. Every case
 * returns Unit, and an index above 18 does nothing.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import app.nav.NavState
import app.school.MainViewModel
import app.school.fetchResultCoroutine
import app.school.loadPlanCoroutine
import app.school.reload as reloadSuspend
import app.school.sessionReloader
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ConsentRequest
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import ltd.adamcodes.zclass.data.KbLesson
import ltd.adamcodes.zclass.data.KbSection
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.SchedulePlan
import ltd.adamcodes.zclass.data.School
import ltd.adamcodes.zclass.data.SchoolSubject
import ltd.adamcodes.zclass.data.TeacherTask
import ltd.adamcodes.zclass.data.UserNotificationItem
import ltd.adamcodes.zclass.data.WeeklyLesson

// Each caseIndex selects one callback; OkHttp's HTTP/2 reader, once swept in here, is the library's own.
internal class CallbackAction : Function0<Any> {
    /**
     * Its expected type depends on caseIndex: a MainViewModel for cases 4 to 10, 12 and 15 to 17;
     * a data item for cases 1, 3, 11, 13, 14 and 18; a string callback for case 0; and an
     * AssignmentViewModel for case 2.
     */
    private val receiver: Any?
    private val caseIndex: Int
    /**
     * For cases 1, 3, 11, 13, 14 and 18 this is the MutableState that receives a value taken from
     * the receiver; in the other cases it is the payload passed on.
     */
    private val argument: Any?

    constructor(receiver: Any?, caseIndex: Int, argument: Any?) {
        // Nothing is checked here, so a receiver or argument that does not match the case fails
        // with a ClassCastException only when invoke runs.
        this.receiver = receiver
        this.caseIndex = caseIndex
        this.argument = argument
    }

    override fun invoke(): Any {
        when (this.caseIndex) {
            // Whatever the callback returns is discarded.
            0 -> {
                (this.receiver as (String) -> Any?).invoke((this.argument as String))
                return Unit
            }
            1 -> {
                // Only the facet's subject is stored in the state, not the facet itself.
                val subject = (this.receiver as QuestionBankFacetSubject).subject
                (this.argument as MutableState<Any?>).value = subject
                return Unit
            }
            2 -> {
                (this.receiver as AssignmentViewModel).toggleItem((this.argument as QuestionBankItem))
                return Unit
            }
            3 -> {
                (this.argument as MutableState<Any?>).value = (this.receiver as QuestionBankItem)
                return Unit
            }
            4 -> {
                val section = (this.argument as KbSection)
                val viewModel = (this.receiver as MainViewModel)
                viewModel.openKbSection(section)
                return Unit
            }
            5 -> {
                // This is a KbLesson, even though selectSchool receives it and the local has this
                // name.
                val subjectArray = (this.argument as KbLesson)
                ((this.receiver) as MainViewModel).selectSchool(subjectArray)
                return Unit
            }
            6 -> {
                val knowledge = (this.argument as String)
                ((this.receiver) as MainViewModel).selectedKbGrade.value = knowledge
                return Unit
            }
            7 -> {
                val id = (this.argument as ConsentRequest).id
                ((this.receiver) as MainViewModel).openConsent(id)
                return Unit
            }
            8 -> {
                ((this.receiver) as MainViewModel).navigate((this.argument as NavState))
                return Unit
            }
            9 -> {
                val viewModel = (this.receiver as MainViewModel)
                val entry = (this.argument as TeacherTask).entry
                // If the task has no entry or the entry has no id, nothing is launched.
                if (entry != null) {
                    val id = entry.id
                    if (id != null) {
                        // The fetch runs asynchronously, so invoke returns before any result is
                        // available.
                        viewModel.viewModelScope.launch { fetchResultCoroutine(viewModel, id) }
                    }
                }
                return Unit
            }
            10 -> {
                val id = (this.argument as SchedulePlan).id
                val viewModel = (this.receiver as MainViewModel)
                // Any earlier plan load is cancelled first, and keeping the new job in pollJob
                // lets the next selection cancel this one, so only the latest plan keeps loading.
                viewModel.pollJob?.cancel(null)
                viewModel.selectedAttendance.value = null
                viewModel.pollJob = viewModel.viewModelScope.launch { loadPlanCoroutine(viewModel, id) }
                return Unit
            }
            11 -> {
                val subjectArray = ((this.receiver) as SchoolSubject).name
                (this.argument as MutableState<Any?>).value = subjectArray
                return Unit
            }
            12 -> {
                val id = (this.argument as WeeklyLesson).id
                val viewModel = (this.receiver as MainViewModel)
                // The reload starts only when canAct() is true and the "schedule.manage"
                // permission is also held; otherwise the tap has no effect.
                if (viewModel.canAct() && viewModel.hasPermission("schedule.manage")) {
                    viewModel.viewModelScope.launch { sessionReloader(viewModel, id) }
                }
                return Unit
            }
            13 -> {
                val value = ((this.argument) as MutableState<Any?>)
                value.value = (this.receiver as School)
                return Unit
            }
            14 -> {
                ((this.argument) as MutableState<Any?>).value = (this.receiver as HomeworkSubmissionRow)
                return Unit
            }
            15 -> {
                val destination = NavState.Homework
                val viewModel = (this.receiver as MainViewModel)
                // Navigation happens before selectedHomework is assigned.
                viewModel.navigate(destination)
                viewModel.selectedHomework = (this.argument as HomeworkItem)
                return Unit
            }
            16 -> {
                val destination = NavState.Announcements
                val viewModel = (this.receiver as MainViewModel)
                // The announcement is opened only after moving to the Announcements destination.
                viewModel.navigate(destination)
                viewModel.openAnnouncement((this.argument as Announcement))
                return Unit
            }
            17 -> {
                val id = ((this.argument) as UserNotificationItem).id
                val viewModel = (this.receiver as MainViewModel)
                // Every element is cast to UserNotificationItem, so any other element type throws
                // here.
                val value = viewModel.studentReport.value as List<*>
                val list = ArrayList<Any?>()
                // A new list is built that keeps every item whose id differs from the tapped one;
                // for example, ids [3, 5, 3] with id 3 leave [5].
                for (element in value) {
                    if (((element) as UserNotificationItem).id != id) list.add(element)
                }
                // A new list is assigned rather than the old one being edited in place.
                viewModel.studentReport.value = list
                // The reload is launched without waiting, and the navigation to Points happens
                // right away.
                viewModel.viewModelScope.launch { reloadSuspend(viewModel, id) }
                viewModel.navigate(NavState.Points)
                return Unit
            }
            18 -> {
                ((this.argument) as MutableState<Any?>).value = (this.receiver as ChatMessage)
                return Unit
            }
            else -> return Unit
        }
    }
}
