/*
 * Packs several unrelated UI actions into one no-argument function object with untyped fields, and
 * invoke casts them back according to kind. Kinds 0 and 1 make a blocking API call and return its
 * result, so they suit runOnIo. Kind 2 starts a school form submission and kind 3 resets dialog
 * state and passes its states on. Kind 4 submits a homework answer, and any other kind saves
 * changed school settings. The constructors only fix the argument order, so an argument in the
 * wrong place fails as a ClassCastException when invoke runs, not when the object is built.
 */
package app.school

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import app.ui.form.ProgressCallback as CallbackAction
import app.forms.SchoolFormAction
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SchoolSettings

// The kind selects which captured action runs; owner is the view model or, for kind 2, a coroutine scope.
class MultiActionLambda private constructor(
    private val kind: Int,
    private val owner: Any,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?
) : () -> Any? {

    /**
     * Fixes kind 2 and reorders its arguments: the two strings go to arg0 and arg1 and the loading
     * and error states to arg2 and arg3, followed by context, client and strings, matching the
     * casts in branch 2.
     */
    constructor(
        scope: CoroutineScope,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        first: String,
        context: Context,
        second: String,
        apiClient: SchoolApiClient,
        strings: LocaleStrings
    ) : this(2, scope, first, second, loadingState, errorState, context, apiClient, strings)

    /**
     * Stores the arguments in the given order with a kind chosen by the caller; UpdateSchoolAction
     * uses it with kind 0 and passes an Int? duration last.
     */
    constructor(
        viewModel: MainViewModel,
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        arg6: Any?,
        kind: Int
    ) : this(kind, viewModel, arg0, arg1, arg2, arg3, arg4, arg5, arg6)

    /**
     * Gives the same field order as the constructor above, but arg3 to arg5 must be MutableState
     * at compile time; the view model is the third parameter yet still becomes owner.
     */
    constructor(
        arg0: Any?,
        arg1: Any?,
        viewModel: MainViewModel,
        arg2: Any?,
        arg3: MutableState<*>,
        arg4: MutableState<*>,
        arg5: MutableState<*>,
        arg6: Any?,
        kind: Int
    ) : this(kind, viewModel, arg0, arg1, arg2, arg3, arg4, arg5, arg6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Branches 0 and 1 return their API result to the caller; every other branch returns Unit.
        return when (kind) {
            0 -> (owner as MainViewModel).apiClient.createLibraryBook(
                arg0 as String,
                arg1 as String,
                arg2 as String,
                arg3 as String,
                arg4 as String,
                arg5 as String,
                arg6 as Int?
            )
            1 -> (owner as MainViewModel).apiClient.updateSchoolContact(
                arg0 as String,
                arg1 as String,
                arg2 as String,
                arg3 as String,
                arg4 as String,
                arg5 as String,
                arg6 as String
            )
            2 -> {
                val loadingState = arg2 as MutableState<Boolean>
                // The loading flag acts as a guard, so a second tap while a submission is pending
                // does nothing; the error from the previous try is cleared before the new one
                // starts.
                if (!loadingState.value) {
                    loadingState.value = true
                    val errorState = arg3 as MutableState<String?>
                    errorState.value = null
                    (owner as CoroutineScope).launch(
                        block = SchoolFormAction(
                            arg6 as LocaleStrings,
                            loadingState,
                            errorState,
                            arg4 as Context,
                            null,
                            arg0 as String,
                            arg1 as String,
                            arg5 as SchoolApiClient
                        )
                    )
                }
                Unit
            }
            // Turns the loading flag off and clears the error first, then passes the view model,
            // the scope and the four states held in arg3 to arg6, in that order.
            3 -> {
                (arg0 as MutableState<Boolean>).value = false
                val errorState = arg1 as MutableState<String?>
                errorState.value = null
                app.collections.B_2.c(
                    owner as MainViewModel,
                    arg2 as CoroutineScope,
                    arg3 as MutableState<*>,
                    arg4 as MutableState<*>,
                    arg5 as MutableState<*>,
                    arg6 as MutableState<*>
                )
                Unit
            }
            // Focus is cleared and the keyboard hidden even when canAct then refuses the
            // submission.
            4 -> {
                (arg0 as androidx.compose.ui.focus.FocusManager).clearFocus()
                (arg1 as SoftwareKeyboardController?)?.hide()
                val id = (arg2 as HomeworkItem).id
                val content = (arg3 as MutableState<String>).value
                val poll = (arg4 as MutableState<String?>).value
                val rendered = (arg5 as MutableState<String?>).value
                val onDone = arg6 as () -> Unit
                // onDone is wrapped in a callback of kind 4 before the job receives it.
                val done = CallbackAction(4, onDone)
                val viewModel = owner as MainViewModel
                // When canAct is false nothing is launched and onDone is never called.
                if (viewModel.canAct()) {
                    viewModel.viewModelScope.launch(
                        block = SubmitExamJob(viewModel, done, id, content, poll, rendered)
                    )
                }
                Unit
            }
            else -> {
                // Only settings that differ from the stored ones are sent.
                val absenceSms = (arg0 as MutableState<Boolean>).value
                // This is a safe cast, so anything other than SchoolSettings, including null,
                // counts as no stored settings and every field is treated as changed.
                val settings = arg1 as? SchoolSettings
                // For example, a stored true with a current true gives null, so the field is left
                // out, while a current false gives false.
                val smsChoice = if (settings == null || absenceSms != settings.absence_sms_enabled) absenceSms else null
                val absenceCall = (arg2 as MutableState<Boolean>).value
                val callChoice = if (settings == null || absenceCall != settings.absence_call_enabled) absenceCall else null
                // A blank or non-numeric repeat count gives null, and the save is rejected.
                val repeatValue = (arg3 as MutableState<String>).value.toIntOrNull()
                // A null repeatValue against a non-null stored value also leaves callRepeat null,
                // but the repeatValue check below still blocks the save.
                val callRepeat = if (settings == null || repeatValue != settings.absence_call_repeat) repeatValue else null
                val channel = (arg4 as MutableState<String?>).value
                // Unlike the other fields, a null channel is never sent, even when there are no
                // stored settings.
                val channelChoice = if (channel != null && channel != settings?.notify_channel) channel else null
                val delayValue = (arg5 as MutableState<String>).value.toIntOrNull()
                val notifyDelay = if (settings == null || delayValue != settings.absence_notify_delay_minutes) delayValue else null
                val credentials = (arg6 as MutableState<Boolean>).value
                val credentialsChoice = if (settings == null || credentials != settings.sms_credentials_enabled) credentials else null
                val viewModel = owner as MainViewModel
                val user = viewModel.currentUser
                val schoolId = user?.school_id
                // A missing school id, a refused canAct, a missing settings.manage permission or a
                // save already in progress each end the branch without any message.
                if (schoolId != null && viewModel.canAct() && viewModel.hasPermission("settings.manage") && !viewModel.savingSettings) {
                    // Ranges are checked only on changed values. Repeat 3 with delay 15 passes,
                    // while a repeat of 7 or a delay of 90 blocks the save; an unchanged stored
                    // value is not range-checked.
                    if (repeatValue != null && delayValue != null && (callRepeat == null || callRepeat in 0..5) && (notifyDelay == null || notifyDelay in 0..60)) {
                        val payload = buildJsonObject {
                            if (smsChoice != null) put("absence_sms_enabled", smsChoice)
                            if (callChoice != null) put("absence_call_enabled", callChoice)
                            if (callRepeat != null) put("absence_call_repeat", callRepeat)
                            if (channelChoice != null) put("notify_channel", channelChoice)
                            if (notifyDelay != null) put("absence_notify_delay_minutes", notifyDelay)
                            if (credentialsChoice != null) put("sms_credentials_enabled", credentialsChoice)
                        }
                        // If every value equals the stored settings, the payload is empty and no
                        // save request is made.
                        if (payload.isNotEmpty()) {
                            viewModel.saveSchoolSettings(payload)
                        }
                    }
                }
                Unit
            }
        }
    }
}
