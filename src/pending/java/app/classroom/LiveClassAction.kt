/*
 * Packs two unrelated click handlers into one class. The first is a recording toggle passed to
 * CallScreenComponents.toggleRecording. The second is a homework-form send that launches
 * SubmitFormCoroutine in an AppViewModel's scope. The private constructor stores loosely typed
 * fields, and each public constructor fills them, so a field holds different things depending on
 * the variant. invoke picks the meaning from variant and casts each field back.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.localization.LocaleStrings
import app.school.AppViewModel
import app.school.SubmitFormCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.JoinResponse

internal class LiveClassAction private constructor(
    private val variant: Int,
    private val recording: Boolean,
    private val scope: Any,
    private val recordingState: MutableState<String>,
    private val classIdState: MutableState<String>,
    private val apiClient: Any,
    private val joinResponse: Any,
    private val strings: Any,
    private val titleState: MutableState<String>,
) : () -> Unit {
    // Variants 0 to 2 toggle the recording of the live class.
    constructor(
        recording: Boolean,
        scope: CoroutineScope,
        recordingState: MutableState<String>,
        classIdState: MutableState<String>,
        apiClient: ApiClient,
        joinResponse: JoinResponse,
        strings: LocaleStrings,
        titleState: MutableState<String>,
        variant: Int,
    ) : this(variant, recording, scope, recordingState, classIdState, apiClient, joinResponse, strings, titleState)

    // Variant 3 sends the homework form.
    constructor(
        send: Boolean,
        viewModel: AppViewModel,
        dueState: MutableState<String>,
        classIdState: MutableState<String>,
        titleState: MutableState<String>,
        descState: MutableState<String>,
        firstExtraState: MutableState<String>,
        secondExtraState: MutableState<String>,
    ) : this(3, send, viewModel, dueState, classIdState, descState, firstExtraState, secondExtraState, titleState)

    override fun invoke() {
        when (variant) {
            // Variants 0, 1 and 2 all behave the same here; the number only separates them from
            // the form branch.
            0, 1, 2 -> {
                CallScreenComponents.toggleRecording(
                    recording, scope as CoroutineScope, recordingState, classIdState,
                    apiClient as ApiClient, joinResponse as JoinResponse, strings as LocaleStrings, titleState,
                )
            }
            else -> {
                // In this branch, recording holds send, scope holds the view model, recordingState
                // holds dueState, and apiClient, joinResponse and strings hold descState,
                // firstExtraState and secondExtraState.
                if (recording && (scope as AppViewModel).canAct()) {
                    // Text of 10 or more characters keeps its first 10 characters with T23:59:00Z
                    // appended; shorter text, including empty, is sent unchanged.
                    val entered = recordingState.value
                    // A bare date is due at the end of that day.
                    val endsAt = if (entered.length >= 10) entered.substring(0, 10) + "T23:59:00Z" else entered
                    val classId = classIdState.value
                    val title = titleState.value
                    // These casts rely on the second constructor having stored
                    // MutableState<String> values here; any other value throws ClassCastException.
                    val desc = (apiClient as MutableState<*>).value as String
                    val firstExtra = (joinResponse as MutableState<*>).value as String
                    val secondExtra = (strings as MutableState<*>).value as String
                    // canAct is checked again just before launching. The coroutine runs in
                    // viewModelScope, so it outlives this click and is cancelled only with the
                    // view model.
                    if (scope.canAct()) scope.viewModelScope.launch(block = SubmitFormCoroutine(scope, classId, title, desc, endsAt, firstExtra, secondExtra, null))
                }
            }
        }
    }
}
