/*
 * Renders the inputs for reactivating an exam, with each field bound to caller-owned MutableState
 * so every keystroke or toggle writes straight back. ReactivationSection shows a horizontal row of
 * option choices, a new exam id field and, when showReactivation is true, a confirmation toggle.
 * ReactivationFields shows the origin id and extra-time fields only outside limited mode, plus a
 * contact field that is always shown. fieldsEnabled turns all of its fields on or off together.
 * Values stay raw strings and are neither parsed nor checked here.
 */
package app.ui2

import app.localization.LocaleStrings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
private fun ReactivationSection(
    examState: LocaleStrings,
    showReactivation: Boolean,
    reactivationOption: MutableState<String>,
    reactivationNewExamId: MutableState<String>,
    reactivationConfirmed: MutableState<Boolean>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Emits the option items into this LazyRow and hands them the state that holds the
            // current option.
            reactivationOptions(reactivationOption, examState)
        }
        OutlinedTextField(
            value = reactivationNewExamId.value,
            onValueChange = { reactivationNewExamId.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("New exam id") }
        )
        if (showReactivation) {
            // The toggle label is Persian or English depending on the locale, and checking it
            // writes straight into reactivationConfirmed.
            app.screens.LabeledToggleRow(
                label = if (examState.isPersian()) "\u0641\u0639\u0627\u0644\u200c\u0633\u0627\u0632\u06cc \u0645\u062c\u062f\u062f \u0631\u0627 \u062a\u0623\u06cc\u06cc\u062f \u0645\u06cc\u200c\u06a9\u0646\u0645" else "I confirm reactivation",
                checked = reactivationConfirmed.value,
                onCheckedChange = { reactivationConfirmed.value = it }
            )
        }
    }
}

@Composable
private fun ReactivationFields(
    examState: LocaleStrings,
    fieldsEnabled: Boolean,
    reactivationOriginExamId: MutableState<String>,
    reactivationExtraTime: MutableState<String>,
    reactivationContact: MutableState<String>
) {
    // The first two fields are only offered when the limited mode is off
    if (!examState.isLimited()) {
        OutlinedTextField(
            value = reactivationOriginExamId.value,
            onValueChange = { reactivationOriginExamId.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = fieldsEnabled,
            label = { Text("Origin exam id") }
        )
        // The number keyboard only shapes input; the stored value is still a plain string and may
        // hold non-digits, for example when text is pasted.
        OutlinedTextField(
            value = reactivationExtraTime.value,
            onValueChange = { reactivationExtraTime.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = fieldsEnabled,
            label = { Text("Extra time (seconds)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
    // The contact field appears in both modes and uses a phone keyboard on a single line.
    OutlinedTextField(
        value = reactivationContact.value,
        onValueChange = { reactivationContact.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = fieldsEnabled,
        label = { Text("Contact phone") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true
    )
}
