/*
 * Packs one of ten school actions into a function with no arguments. The constructors store the
 * inputs in seven untyped slots plus a branch number, and invoke casts the slots back to the types
 * that branch expects. Branches 0, 1 and 3 call the API client directly and return its result; the
 * others return Unit, several after launching a coroutine on the view model scope or on a given
 * CoroutineScope and writing results or errors into Compose states. A slot that holds the wrong
 * type for the chosen branch fails with a cast exception when the action is invoked, not when it
 * is built.
 */
package app.school

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ui2.AcademicYearResultHandler
import app.ui2.ErrorReporter
import app.ui2.StateResetAction3
import app.ui2.StateUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.ConsentDetail
import ltd.adamcodes.zclass.data.ConsentRecipient
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/** Action whose work is picked by [branch]; the other values are its captured inputs. */
class BranchingAction(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val branch: Int
) : () -> Any? {

    /**
     * Builds a recording-download action (branch 8), reordering the parameters into the slots that
     * branch reads: third is the downloaded flag and fourth the in-progress flag.
     */
    constructor(
        receiver: CoroutineScope,
        third: MutableState<Boolean>,
        fourth: MutableState<Boolean>,
        fifth: SchoolApiClient,
        first: String,
        sixth: Context,
        second: String
    ) : this(receiver, first, second, third, fourth, fifth, sixth, 8)

    /**
     * Builds a student-placement action (branch 1); the User goes into sixth, and its id becomes
     * the first API argument.
     */
    constructor(
        receiver: MainViewModel,
        sixth: User,
        first: String,
        second: String,
        third: String,
        fourth: String,
        fifth: String
    ) : this(receiver, first, second, third, fourth, fifth, sixth, 1)

    /**
     * Leaves the branch to the caller and types third to sixth as MutableState, which matches
     * branches that read those slots as states, such as 2, 4, 5 and the else branch.
     */
    constructor(
        first: Any?,
        receiver: MainViewModel,
        second: Any?,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        branch: Int
    ) : this(receiver, first, second, third, fourth, fifth, sixth, branch)

    /**
     * Builds the academic-year save action (branch 3); a null year makes invoke create a year
     * instead of updating one.
     */
    constructor(
        second: AcademicYear?,
        receiver: MainViewModel,
        first: String,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>
    ) : this(receiver, first, second, third, fourth, fifth, sixth, 3)

    /**
     * Any branch number not listed below falls to the else branch, which treats first as a
     * MessageThread.
     */
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                val viewModel = receiver as MainViewModel
                val classId = first as String
                val scheduledIso = second as String
                val title = third as String
                val description = fourth as String
                val coachName = fifth as String
                val durationLabel = sixth as String
                // Returns the client's result unchanged, with the fifth argument always passed as
                // null.
                return viewModel.apiClient.createHomework(classId, scheduledIso, title, description, null, coachName, durationLabel)
            }
            1 -> {
                val viewModel = receiver as MainViewModel
                val sessionId = first as String
                val studentName = second as String
                val seatLabel2 = third as String
                val seatRoom2 = fourth as String
                val grade2 = fifth as String
                // Only the student name and the grade are trimmed, so " Ana " is sent as "Ana",
                // while the seat label and room are sent as given.
                return viewModel.apiClient.placeStudent((sixth as User).id, sessionId, studentName.trim(), seatLabel2, seatRoom2, grade2.trim())
            }
            2 -> {
                val viewModel = receiver as MainViewModel
                // Without the signed-in user's school id, nothing is requested and Unit is
                // returned.
                val schoolId = viewModel.currentUser?.school_id ?: return Unit
                // Passes the request and its result handler to runBackgroundTask; the handler gets
                // the scope and four states from slots second to sixth.
                viewModel.runBackgroundTask(
                    SchoolRequest(viewModel, schoolId, first as AcademicYear?, 9),
                    AcademicYearResultHandler(
                        viewModel,
                        second as CoroutineScope,
                        third as MutableState<*>,
                        fourth as MutableState<*>,
                        fifth as MutableState<*>,
                        sixth as MutableState<*>
                    )
                )
                return Unit
            }
            3 -> {
                val about = first as String
                val currentYear = second as AcademicYear?
                val viewModel = receiver as MainViewModel
                val endYear = third as MutableState<*>
                val livePollEnabled = fourth as MutableState<*>
                val division = fifth as MutableState<*>
                val lockFlow = sixth as MutableState<*>
                // A null current year means a new record, and only createAcademicYear receives the
                // lockFlow Boolean; the update call below does not send it.
                if (currentYear == null) {
                    return viewModel.apiClient.createAcademicYear(
                        about,
                        (endYear.value as String).trim(),
                        livePollEnabled.value as String,
                        division.value as String,
                        lockFlow.value as Boolean
                    )
                }
                // Otherwise the existing year is updated by its id; in both calls endYear is the
                // only value that is trimmed.
                return viewModel.apiClient.updateAcademicYear(
                    about,
                    currentYear.id,
                    (endYear.value as String).trim(),
                    livePollEnabled.value as String,
                    division.value as String
                )
            }
            4 -> {
                // All six contact fields are read from their states when invoke runs, before any
                // check, so edits made afterwards do not reach the request.
                val name = (first as MutableState<*>).value as String
                val phone = (second as MutableState<*>).value as String
                val email = (third as MutableState<*>).value as String
                val address = (fourth as MutableState<*>).value as String
                val hours = (fifth as MutableState<*>).value as String
                val days = (sixth as MutableState<*>).value as String
                val viewModel = receiver as MainViewModel
                // Prefer the loaded school, else the signed-in user's school.
                val schoolId = viewModel.school?.id ?: viewModel.currentUser?.school_id ?: return Unit
                // Both checks must pass; otherwise nothing is sent and no message is shown.
                if (viewModel.canAct() && viewModel.role == UserRole.school_admin) {
                    viewModel.viewModelScope.launch {
                        // runCatching inside the launch keeps an API failure from escaping the
                        // coroutine; the error is shown through showMessage instead.
                        runCatching {
                            viewModel.runOnIo {
                                viewModel.apiClient.updateSchoolContact(schoolId, name, phone, email, address, hours, days)
                            }
                        }.onFailure { error ->
                            viewModel.showMessage(viewModel.describeError(error))
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val attendance = third as MutableState<Any?>
                // The attendance state is cleared before any check, so it is null even when a
                // later guard returns early.
                attendance.value = null
                val consent = first as ConsentDetail
                // Only the exact string "activity" takes the consent-update path; any other
                // category, including a different casing, records attendance instead.
                val activityUpdate = consent.category == "activity"
                val viewModel = receiver as MainViewModel
                val recipient = second as ConsentRecipient
                if (activityUpdate) {
                    val studentId = recipient.student_id
                    val errorUpdate = ErrorReporter(recipient, fourth as MutableState<*>, fifth as MutableState<*>, sixth as MutableState<*>)
                    val currentAttendance = StateUpdater(28, attendance)
                    // The guards run after the helpers are built; if the check fails or no class
                    // is selected, the method returns without sending a request.
                    if (!viewModel.canAct()) return Unit
                    val selectedClassId = viewModel.selectedClass?.id ?: return Unit
                    viewModel.viewModelScope.launch {
                        runCatching {
                            viewModel.runOnIo {
                                viewModel.apiClient.updateConsentForStudent(selectedClassId, studentId)
                            }
                        }.onSuccess { detail ->
                            currentAttendance.invoke(detail)
                        }.onFailure { error ->
                            errorUpdate.invoke(viewModel.describeError(error))
                        }
                    }
                } else {
                    // Any other category records the student's attendance with true and a null
                    // third argument, and the outcome goes to a StateUpdater on the same
                    // attendance state.
                    viewModel.submitAttendance(recipient.student_id, true, null, StateUpdater(29, attendance)::invoke)
                }
                return Unit
            }
            6 -> {
                val text = first as MutableState<String>
                // A message that is empty after trimming, such as "   ", sends nothing and leaves
                // the input unchanged.
                val message = text.value.trim()
                if (message.isEmpty()) return Unit
                // The input is cleared before the request so the field empties at once; on failure
                // the trimmed text is put back and the error message is written to output.
                text.value = ""
                val joined = third as JoinResponse
                val input = sixth as MutableState<Any?>
                val client = second as SchoolApiClient
                val output = fourth as MutableState<Any?>
                (receiver as CoroutineScope).launch {
                    runCatching {
                        client.sendMessage(joined, message)
                    }.onSuccess {
                        // On success, the reply is stored in the state from the sixth slot.
                        input.value = it
                    }.onFailure {
                        text.value = message
                        output.value = it.message
                    }
                }
                return Unit
            }
            // Follows the same flow as branch 6, but sends to the group and uses fifth for the
            // reply and sixth for the error message.
            7 -> {
                val text = first as MutableState<String>
                val message = text.value.trim()
                if (message.isEmpty()) return Unit
                text.value = ""
                val joined = third as JoinResponse
                val input = fifth as MutableState<Any?>
                val client = second as SchoolApiClient
                val output = sixth as MutableState<Any?>
                (receiver as CoroutineScope).launch {
                    runCatching {
                        client.sendToGroup(joined, message)
                    }.onSuccess {
                        input.value = it
                    }.onFailure {
                        text.value = message
                        output.value = it.message
                    }
                }
                return Unit
            }
            8 -> {
                val downloaded = third as MutableState<Boolean>
                // Both guards stop repeat downloads: one after a download has finished, the other
                // while a download is running.
                if (downloaded.value) return Unit
                val downloading = fourth as MutableState<Boolean>
                if (downloading.value) return Unit
                // The flag is set before the launch, so a second invoke made before the coroutine
                // runs already sees it and returns.
                downloading.value = true
                val parent = sixth as Context
                val title = first as String
                val owner = second as String
                val client = fifth as SchoolApiClient
                (receiver as CoroutineScope).launch {
                    runCatching {
                        client.downloadRecording(parent, title, owner)
                    }.onSuccess {
                        downloaded.value = true
                    }
                    // This line runs after both success and failure, because runCatching absorbs
                    // the error; a failure leaves downloaded false, so a later invoke can start
                    // the download again.
                    downloading.value = false
                }
                return Unit
            }
            else -> {
                val thread = first as MessageThread?
                val sessionId = thread?.id ?: return Unit
                val recipientMode = second as MutableState<Boolean>
                // Set to true before the request starts.
                recipientMode.value = true
                // Only the title is trimmed; sessions and the byte array are sent as they are
                // stored.
                val title = (third as MutableState<String>).value.trim()
                val nationalId = (fourth as MutableState<ByteArray?>).value
                val sessions = (fifth as MutableState<String>).value
                val idle = sixth as MutableState<*>
                val dateRange = StateResetAction3(recipientMode, idle, 18)
                val viewModel = receiver as MainViewModel
                // A caller who cannot act returns here with recipientMode set back to false.
                if (!viewModel.canAct()) {
                    recipientMode.value = false
                    return Unit
                }
                viewModel.viewModelScope.launch {
                    runCatching {
                        viewModel.runOnIo {
                            viewModel.apiClient.updateChat(sessionId, title, sessions, nationalId)
                        }
                    }.onFailure {
                        viewModel.showMessage(viewModel.describeError(it))
                    }
                    // Runs after the update whether it succeeded or failed, since runCatching
                    // absorbs the error.
                    dateRange.invoke()
                }
                return Unit
            }
        }
    }
}
