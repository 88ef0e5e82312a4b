/*
 * Adapts the form submit to Compose's keyboard-action callback type, so it can be passed where an
 * IME action handler is expected. All state and dependencies are captured at construction and
 * forwarded unchanged on each invocation.
 */
package app.classroom

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Keyboard action that hands the form state to [submitPhoneNumber].
 */
internal class SubmitKeyboardAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val platformService: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val stateHolder: LocaleStrings,
    private val classIdState: MutableState<String>,
    private val studentIdsState: MutableState<Boolean>,
    private val sessionState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val inputState: MutableState<String>,
    private val classId: String,
    private val repository: SchoolApiClient,
) : (KeyboardActionScope) -> Unit {
    /**
     * The action scope is not used; arguments go to submitPhoneNumber in the constructor's order,
     * so reordering either side must keep them matched.
     */
    override fun invoke(actionScope: KeyboardActionScope) {
        submitPhoneNumber(
            scope,
            platformService,
            stateHolder,
            classIdState,
            studentIdsState,
            sessionState,
            errorState,
            inputState,
            classId,
            repository,
        )
    }
}
