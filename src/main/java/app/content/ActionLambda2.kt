/*
 * Dispatches one of many small UI actions through a single Function0. The constructor stores a
 * receiver, a case number and an argument, and invoke() casts both objects to the types that case
 * expects, then runs it. Callers pick the case when they build the object, so receiver, caseId and
 * argument must match. A mismatched set fails with ClassCastException only when invoke() runs, not
 * at construction. Most cases return Unit after updating Compose state, calling a view model or
 * firing a callback; cases 1, 2 and 21 return what the API client call returns, and case 7 returns
 * a Float.
 */
package app.content

import androidx.compose.runtime.MutableIntState
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import app.nav.NavState
import app.school.ApiCallTask
import app.school.DataLoader
import app.school.MainViewModel
import app.ui.home.Task
import app.ui2.AssignmentViewModel
import app.ui2.DayCellData
import app.ui2.Difficulty
import app.ui2.IsoDateListener
import app.ui2.ItemWrapper
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import ltd.adamcodes.zclass.data.AttendanceClassOption
import ltd.adamcodes.zclass.data.AttendanceLesson
import ltd.adamcodes.zclass.data.CalendarEvent
import ltd.adamcodes.zclass.data.ExamItem
import ltd.adamcodes.zclass.data.FeeCheque
import ltd.adamcodes.zclass.data.FeePayment
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.KbLesson
import ltd.adamcodes.zclass.data.PrincipalPermissionGroup
import ltd.adamcodes.zclass.data.QuestionBankFacetSubject
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.User

// Callback shared by several screens; caseId selects which action runs.
class ActionLambda2(private val receiver: Any?, private val caseId: Int, private val argument: Any?) : Function0<Any?> {

	/**
	 * Builds a date-picker action: the state becomes the receiver, the context becomes the
	 * argument, and case 10 is fixed.
	 */
	constructor(context: Context, dateState: MutableState<String>) : this(dateState, 10, context)

	/**
	 * Any caseId outside 0..28, negatives included, falls to the else branch, which treats the
	 * receiver as a Task.
	 */
	override fun invoke(): Any? {
		// Used only by case 26, which passes it when the user has no class_id.
		val fallback = ""
		return when (caseId) {
			0 -> {
				val storeUrl = (receiver as SchoolApiClient.ReleaseCheck).store_url
				// A null or blank store_url falls back to the fixed download address, so the VIEW
				// intent always gets a URI.
				val uri = Uri.parse(if (storeUrl.isNullOrBlank()) "https://school-app.example/download/" else storeUrl)
				(argument as Context).startActivity(Intent("android.intent.action.VIEW", uri))
				Unit
			}
			1 -> (receiver as MainViewModel).apiClient.uploadBytes(
				argument as ByteArray, "annotated.jpg", "image/jpeg", "homework_annotation")
			2 -> (receiver as MainViewModel).apiClient.getExam((argument as ExamItem).id)
			3 -> {
				// Marks every student of the current list as present.
				val attendance = argument as MutableMap<String, String>
				// Overwrites any earlier mark for each student, so students already marked absent
				// become present too.
				for (mark in (receiver as MainViewModel).getSubjectState().items) {
					attendance[mark.student_id] = "present"
				}
				Unit
			}
			4 -> {
				val option = argument as AttendanceClassOption
				(receiver as MainViewModel).selectAttendanceClass(option.id, option.slot_id)
				Unit
			}
			5 -> {
				val slotId = (argument as AttendanceLesson).slot_id
				val viewModel = receiver as MainViewModel
				// The slot id must be set before loadRoleData() runs, so the reload picks up the
				// new slot.
				viewModel.attendanceSlotId = slotId
				viewModel.loadRoleData()
				Unit
			}
			6 -> {
				(receiver as UriHandler).openUri("https://school-app.example/terms/")
				Unit
			}
			// Gives progress as a fraction, counting the current index as one step: index 2 in a
			// 5-item list gives (2 + 1) / 5 = 0.6. Because the division is in Float, an empty list
			// gives infinity rather than throwing.
			7 -> ((argument as MutableIntState).intValue + 1.0f) / (receiver as List<*>).size
			8 -> {
				(receiver as (String) -> Unit).invoke((argument as FeePayment).id)
				Unit
			}
			9 -> {
				(receiver as (String) -> Unit).invoke((argument as FeeCheque).id)
				Unit
			}
			10 -> {
				val instance = Calendar.getInstance()
				// Calendar field 2 is MONTH, so the picker opens one month ahead; fields 1 and 5
				// below are YEAR and DAY_OF_MONTH.
				instance.add(2, 1)
				// The listener writes the chosen date into the receiver state.
				val listener = IsoDateListener(receiver as MutableState<String>)
				DatePickerDialog(argument as Context, listener, instance.get(1), instance.get(2), instance.get(5)).show()
				Unit
			}
			11 -> {
				(receiver as SnapshotStateList<*>).clear()
				(argument as MutableState<List<Any?>>).value = emptyList()
				// The list is cleared and the state is reset together, so neither keeps stale
				// items.
				Unit
			}
			12 -> {
				(argument as MutableState<String>).value = (receiver as DayCellData).key
				Unit
			}
			13 -> {
				(argument as MutableState<CalendarEvent?>).value = receiver as CalendarEvent
				Unit
			}
			14 -> {
				// The argument callback runs only when auto sync is off.
				if (!(receiver as MainViewModel).isAutoSync()) {
					(argument as Function0<*>).invoke()
				}
				Unit
			}
			15 -> {
				val viewModel = receiver as MainViewModel
				// Nothing is started when there is no current user or the user has no school_id.
				val schoolId = viewModel.currentUser?.school_id
				if (schoolId != null) {
					viewModel.runBackgroundTask(ApiCallTask(viewModel, schoolId, 15), ActionLambda(6, argument as Context))
				}
				Unit
			}
			16 -> {
				val selected = argument as MutableState<Set<String>>
				val group = receiver as PrincipalPermissionGroup
				// Toggles membership: with {a, b}, group a gives {b}, and group c gives {a, b, c}.
				// A new set is assigned, so Compose sees the change.
				selected.value = if (selected.value.contains(group.id)) selected.value - group.id
				else selected.value + group.id
				Unit
			}
			17 -> {
				val subject = (argument as QuestionBankFacetSubject).subject
				val assignment = receiver as AssignmentViewModel
				assignment.subjectName.value = subject
				// The topic is cleared before the reload, so the new page is not filtered by a
				// topic from the previous subject. The argument to loadPage() is whether a grade
				// is set.
				assignment.setTopicName("")
				assignment.loadPage(assignment.getGrade() != null)
				Unit
			}
			18 -> {
				val assignment = receiver as AssignmentViewModel
				assignment.difficulty.value = argument as Difficulty
				// A new difficulty always reloads with false, whatever the grade.
				assignment.loadPage(false)
				Unit
			}
			19 -> {
				(receiver as AssignmentViewModel).toggleItem((argument as ItemWrapper).item)
				Unit
			}
			20 -> {
				val mainViewModel = (receiver as AssignmentViewModel).mainViewModel
				mainViewModel.apiClient.deleteBankItem((argument as QuestionBankItem).id)
				Unit
			}
			21 -> (receiver as AssignmentViewModel).mainViewModel.apiClient.createQuestionPack(argument as JsonObject)
			22 -> {
				(receiver as (String) -> Unit).invoke((argument as FeePlan).id)
				Unit
			}
			23 -> {
				(receiver as MainViewModel).selectSchool(argument as KbLesson)
				Unit
			}
			24 -> {
				val viewModel = argument as MainViewModel
				// Ordinal 13 loads teachers, ordinal 14 loads students, and every other
				// destination loads parents, each with the flag set to true.
				when ((receiver as NavState).ordinal) {
					13 -> viewModel.loadDirectory("teachers", true)
					14 -> viewModel.loadDirectory("students", true)
					else -> viewModel.loadDirectory("parents", true)
				}
				Unit
			}
			25 -> {
				(argument as MutableState<String>).value = (receiver as ExamItem).id
				Unit
			}
			26 -> {
				val user = argument as User
				(receiver as (String, String) -> Unit).invoke(user.class_id ?: fallback, user.displayName)
				Unit
			}
			27 -> {
				// Parses the entered values and saves them for the selected session entry.
				val scores = (argument as SnapshotStateList<Pair<Any?, String>>).map { it.first to it.second.toDoubleOrNull() }
				val viewModel = receiver as MainViewModel
				// Saving happens only when canAct() is true and the selected session has an entry
				// id. Otherwise the parsed scores are dropped.
				if (viewModel.canAct()) {
					val entryId = viewModel.selectedSession.value?.entry?.id
					if (entryId != null) {
						// The save runs in viewModelScope, so it is cancelled when the view model
						// is cleared.
						viewModel.viewModelScope.launch(block = DataLoader(viewModel, entryId, scores, null))
					}
				}
				Unit
			}
			28 -> {
				(receiver as (String) -> Unit).invoke((argument as SchoolClass).id)
				Unit
			}
			else -> {
				val destination = (receiver as Task).navState
				// Tasks with no navState do nothing; the navigation callback is not called.
				if (destination != null) {
					(argument as (NavState) -> Unit).invoke(destination)
				}
				Unit
			}
		}
	}
}
