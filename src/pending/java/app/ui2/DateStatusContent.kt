/*
 * Draws the confirm button for one of two date forms, picked by mode, and enables it only while
 * that form's fields pass their checks. A click runs a DateStatusSaveAction built from the same
 * state holders and the mode number.
 */
package app.ui2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.localization.LocaleStrings
import app.school.MainViewModel
import java.util.regex.Pattern

class DateStatusContent(
    private val repository: MainViewModel,
    private val onDismiss: () -> Unit,
    private val dateState: MutableState<String>,
    private val titleState: MutableState<String>,
    private val startTimeState: MutableState<String>,
    private val endDateState: MutableState<String>,
    private val extraState: MutableState<String>,
    private val strings: LocaleStrings,
    private val mode: Int
) {
    @Composable
    operator fun invoke() {
        when(mode) {
            0 -> {
            // remember is keyed only on repository and onDismiss, so the action is rebuilt only
            // when one of those changes.
            val onConfirm = remember(repository, onDismiss) {
                DateStatusSaveAction(repository, onDismiss, dateState, titleState, startTimeState, endDateState, extraState, 0)
            }
            // matches() needs the whole string to fit, so "1234-56-78" passes and "1234-5-6"
            // fails; only the digit shape is checked.
            val primaryActionsEnabled = !titleState.value.isBlank() && Pattern.compile("\\d{4}-\\d{2}-\\d{2}")
                .matcher(dateState.value)
                .matches()
            TextButton(
                onClick=onConfirm,
                enabled=primaryActionsEnabled
            ) {
                ButtonContent(2, strings)(this)
            }
            }
            else -> {
            // Here titleState must parse as an integer from 1 to 12, so "12" passes while "13" or
            // "x" fail. Start time must be non-blank, end date must fit the digit shape and data
            // must not be locked.
            val primaryActionsEnabled2 = !dateState.value.isBlank() && titleState.value.toIntOrNull()?.let { degree ->
                    degree in 1..12 && !startTimeState.value.isBlank()
                        } == true && Pattern.compile("\\d{4}-\\d{2}-\\d{2}")
                .matcher(endDateState.value)
                .matches() && !repository.isDataLocked
            val onConfirm2 = remember(repository, onDismiss) {
                // Compared with mode 0, startTimeState and extraState trade argument positions.
                DateStatusSaveAction(repository, onDismiss, dateState, titleState, extraState, endDateState, startTimeState, 1)
            }
            TextButton(
                onClick=onConfirm2,
                enabled=primaryActionsEnabled2
            ) {
                ButtonContent(26, strings)(this)
            }
            }
        }
    }
}
