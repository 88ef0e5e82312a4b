/*
 * Builds composable content for the dialog used to verify a phone number. Each function captures
 * MutableState holders and returns a lambda, and the lambda reads .value only when it composes, so
 * edits by the fields or by outside code cause recomposition. phoneInputContent adapts the
 * stateless CountryPhoneField to the two state holders. The other builders give a name and phone
 * form, the code-entry step and a cancel button. Labels switch on s.isPersian between fixed
 * Persian and English strings.
 */
package app.ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings

/** Country picker with the national number field. */
fun phoneInputContent(
    s: LocaleStrings,
    country: MutableState<Country>,
    national: MutableState<String>
): @Composable () -> Unit = {
    CountryPhoneField(
        country.value,
        { country.value = it },
        national.value,
        { national.value = it },
        s
    )
}

/** A free text field followed by a single-line phone field. */
fun nameAndPhoneFieldsContent(
    name: MutableState<String>,
    s: LocaleStrings,
    phone: MutableState<String>
): @Composable () -> Unit = {
    OutlinedTextField(
        value = name.value,
        onValueChange = { name.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(if (s.isPersian) "\u0646\u0627\u0645" else "Name") }
    )
    OutlinedTextField(
        value = phone.value,
        onValueChange = { phone.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(if (s.isPersian) "\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646" else "Phone number") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true
    )
}

/** Explains the verification step and asks for the code sent to [phone]. */
fun codeStepContent(
    s: LocaleStrings,
    phone: MutableState<String>,
    code: MutableState<String>
): @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            if (s.isPersian)
                "\u0645\u062c\u0648\u0632 \u0641\u0639\u0627\u0644\u06cc\u062a \u0641\u0642\u0637 \u0628\u0639\u062f \u0627\u0632 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u06a9\u062f\u06cc \u06a9\u0647 \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u0634\u0645\u0627 \u0645\u06cc\u200c\u0622\u06cc\u062f \u0630\u062e\u06cc\u0631\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."
            else "Activity permission is saved only after you enter the code sent to your phone.",
            style = MaterialTheme.typography.bodySmall
        )
        // The confirmation line appears only once a non-blank phone is stored. The number is shown
        // exactly as stored, with no formatting.
        if (phone.value.isNotBlank()) {
            val number = phone.value
            Text(
                if (s.isPersian) "\u06a9\u062f \u0628\u0647 $number \u0641\u0631\u0633\u062a\u0627\u062f\u0647 \u0634\u062f."
                else "Code sent to $number.",
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The code field accepts any text; nothing here limits its length or restricts it to
        // digits.
        OutlinedTextField(
            value = code.value,
            onValueChange = { code.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(if (s.isPersian) "\u06a9\u062f" else "Code") },
            singleLine = true
        )
    }
}

/** Button that closes the dialog; disabled while a request is running. */
fun dismissButtonContent(
    visible: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    s: LocaleStrings
): @Composable () -> Unit = {
    TextButton(
        onClick = { visible.value = false },
        enabled = !loading.value
    ) {
        // While loading is true the button is disabled, so the dialog cannot be closed mid-request
        // through it.
        Text(if (s.isPersian) "\u0627\u0646\u0635\u0631\u0627\u0641" else "Cancel")
    }
}
