/*
 * Wraps one of five deferred jobs in a zero-argument function object so a caller can run it later,
 * for example inside runOnIo. Each public constructor fixes a kind and stores its arguments in
 * untyped fields. invoke switches on kind and casts the fields back to the types that constructor
 * took. Kinds 0 and 1 return the API client's result, while the others launch work and return
 * Unit.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.classroom.ClassroomScreens
import app.classroom.countSuspendCall
import app.classroom.TableMemberCoroutine
import app.localization.LocaleStrings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.UserRole
import ltd.adamcodes.zclass.data.VirtualTableMember

/**
 * Deferred action whose work is picked by [kind]: creating an exam or a meeting,
 * posting an announcement, or starting a classroom screen action.
 */
class DeferredSchoolAction private constructor(private val kind: Int, private val receiver: Any?, private val firstArg: Any?, private val secondArg: Any?, private val thirdArg: Any?, private val sixthArg: Any?, private val flag: Boolean, private val fourthArg: Any?, private val fifthArg: Any?) : () -> Any? {

    /**
     * Kind 0: arguments are stored by role, so notes lands in sixthArg and the ArrayList in
     * fifthArg, matching the casts in invoke.
     */
    constructor(receiver: MainViewModel, firstArg: String, secondArg: String, thirdArg: String, fourthArg: Int?, flag: Boolean, fifthArg: ArrayList<*>, sixthArg: String) : this(0, receiver, firstArg, secondArg, thirdArg, sixthArg, flag, fourthArg, fifthArg)

    /**
     * Kind 1: the List goes to fourthArg and the last String to fifthArg, an order that differs
     * from the private constructor's.
     */
    constructor(receiver: MainViewModel, firstArg: String, fourthArg: List<*>, secondArg: String, thirdArg: String, sixthArg: String, fifthArg: String, flag: Boolean) : this(1, receiver, firstArg, secondArg, thirdArg, sixthArg, flag, fourthArg, fifthArg)

    /**
     * Kind 2 keeps the state objects themselves and reads them only when invoke runs, so later
     * edits to them are seen.
     */
    constructor(flag: Boolean, receiver: MainViewModel, firstArg: MutableState<*>, secondArg: MutableState<*>, thirdArg: MutableState<*>, sixthArg: MutableState<*>, fourthArg: MutableState<*>, fifthArg: MutableState<*>) : this(2, receiver, firstArg, secondArg, thirdArg, sixthArg, flag, fourthArg, fifthArg)

    /**
     * The caller supplies kind: 3 selects the teacher branch below, and any value outside 0 to 3
     * selects the student branch.
     */
    constructor(receiver: Function<*>, firstArg: Any, flag: Boolean, secondArg: CoroutineScope, thirdArg: MutableState<*>, sixthArg: Function2<*, *, *>, fourthArg: MutableState<*>, fifthArg: LocaleStrings, kind: Int) : this(kind, receiver, firstArg, secondArg, thirdArg, sixthArg, flag, fourthArg, fifthArg)

    override fun invoke(): Any? {
        return when (kind) {
            // Passes null for the fourth createExam argument, which no constructor supplies.
            0 -> (receiver as MainViewModel).apiClient.createExam(
                firstArg as String, secondArg as String, thirdArg as String, null, fourthArg as Int?, flag, fifthArg as ArrayList<*>, sixthArg as String
            )
            // Passes null for the second createMeeting argument; every other value comes from the
            // kind-1 constructor.
            1 -> (receiver as MainViewModel).apiClient.createMeeting(
                firstArg as String, null, fourthArg as List<*>, secondArg as String, thirdArg as String, sixthArg as String, fifthArg as String, flag
            )
            2 -> {
                // When flag is false, nothing is sent and Unit is returned.
                if (flag) {
                    val title = (firstArg as MutableState<*>).value as String
                    val msg = (secondArg as MutableState<*>).value as String
                    val link = (thirdArg as MutableState<*>).value as String
                    // A link of only whitespace, such as "  ", becomes null rather than being
                    // posted.
                    val lnk = if (link.isBlank()) null else link
                    val priority = (sixthArg as MutableState<*>).value as Boolean
                    val aud = (fourthArg as MutableState<*>).value as String
                    val cid = (fifthArg as MutableState<*>).value as String
                    val vm = receiver as MainViewModel
                    val user = vm.currentUser
                    if (user != null) {
                        val sch = user.school_id
                        // The request is dropped silently when there is no school id, when canAct
                        // fails, or when the user is neither a teacher nor holds
                        // announcements.create.
                        if (sch != null && vm.canAct() && (vm.role == UserRole.teacher || vm.hasPermission("announcements.create"))) {
                            // Posts asynchronously in the view model's scope, so invoke returns
                            // before the request finishes.
                            vm.viewModelScope.launch(
                                block = LoginJob(
                                    vm,
                                    sch,
                                    title,
                                    msg,
                                    lnk,
                                    priority,
                                    aud,
                                    cid
                                )
                            )
                        }
                    }
                }
                Unit
            }
            3 -> {
                // Binds the three-argument function to the member, giving the action passed as
                // toggleAction.
                val coroutine = TableMemberCoroutine(
                    receiver as Function3<*, *, *, *>,
                    firstArg as VirtualTableMember
                )
                ClassroomScreens.launchIfEnabled(
                    firstArg = flag,
                    viewModel = secondArg as CoroutineScope,
                    dialogState = thirdArg as MutableState<*>,
                    dismissDialogs = sixthArg as Function2<*, *, *>,
                    showAnnouncementDialog = fourthArg as MutableState<*>,
                    strings = fifthArg as LocaleStrings,
                    isStudent = false,
                    toggleAction = coroutine
                )
                Unit
            }
            else -> {
                // Wrapping countSuspendCall in a suspend lambda means it runs only when the lambda
                // is invoked, not during invoke itself.
                val coroutine: suspend () -> Any? = { countSuspendCall(
                    receiver as suspend (Int) -> Any?,
                    firstArg as MutableIntState
                ) }
                // This is the same launch as kind 3, except that isStudent is true and the toggle
                // action is the counting lambda.
                ClassroomScreens.launchIfEnabled(
                    firstArg = flag,
                    viewModel = secondArg as CoroutineScope,
                    dialogState = thirdArg as MutableState<*>,
                    dismissDialogs = sixthArg as Function2<*, *, *>,
                    showAnnouncementDialog = fourthArg as MutableState<*>,
                    strings = fifthArg as LocaleStrings,
                    isStudent = true,
                    toggleAction = coroutine
                )
                Unit
            }
        }
    }
}
