/*
 * Shows the academic years as cards and, to users allowed to manage them, a form that creates or
 * edits a year, a term form per year and a confirmation before students are rolled over. All form
 * input lives in remembered state inside RolloverScreen. The Edit button copies a year into the
 * shared label and date fields, and Save then creates or edits depending on whether a year is
 * being edited. The Terms button marks one year as expanded and asks the view model to load that
 * year's terms. Actions go straight to the view model, except the edit save, which goes through
 * ViewModelAction.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.school.ViewModelAction
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.intOrNull
import ltd.adamcodes.zclass.data.AcademicYear

/**
 * A single-line outlined field that writes every keystroke straight back into [state], so the
 * caller's state is the only copy of the text.
 */
@Composable
private fun Field(state: MutableState<String>, label: String, enabled: Boolean = true) {
    OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), enabled = enabled, label = { Text(label) }, singleLine = true)
}

/** Academic years: the list with the current one, a year's terms, a new or edited year, and the rollover into another year. */
@Composable
fun RolloverScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    // Both the permission and canAct must hold. This one flag gates editing, the year form, Make
    // current and the term form.
    val canManage = viewModel.hasPermission("academic_years.manage") && viewModel.canAct()
    // Null means the form below creates a new year; a year here means Save edits that year
    // instead.
    val editing = remember { mutableStateOf<AcademicYear?>(null) }
    val label = remember { mutableStateOf("") }
    val starts = remember { mutableStateOf("") }
    val ends = remember { mutableStateOf("") }
    val makeCurrent = remember { mutableStateOf(false) }
    val yearError = remember { mutableStateOf("") }
    // Holds a single year id, so opening another year's terms collapses the previous one.
    val termsOf = remember { mutableStateOf<String?>(null) }
    // A non-null value opens the rollover confirmation dialog for this target year.
    val rolloverTo = remember { mutableStateOf<AcademicYear?>(null) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The last rollover's outcome is cast to a JsonObject and shown as its promoted and
        // graduated counts, read as integers.
        viewModel.rolloverResult?.let { result ->
            val summary = result as kotlinx.serialization.json.JsonObject
            Text(
                (if (fa) "ارتقا: " else "Promoted: ") + summary["promoted"]?.jsonPrimitive?.intOrNull +
                    (if (fa) "، فارغ‌التحصیل: " else ", graduated: ") + summary["graduated"]?.jsonPrimitive?.intOrNull,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // Entries of the list that are not AcademicYear are skipped.
        for (year in viewModel.academicYears.items.filterIsInstance<AcademicYear>()) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(year.label + if (year.is_current) " · " + (if (fa) "سال جاری" else "Current year") else "", style = MaterialTheme.typography.titleMedium)
                    Text("${year.starts_on} – ${year.ends_on}")
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The terms shown under the expanded year come from the view model's
                        // single academicTerms list, so they are whichever terms this load filled
                        // in.
                        OutlinedButton(onClick = { termsOf.value = year.id; viewModel.loadAcademicTerms(year.id) }) { Text(if (fa) "نیم‌سال‌ها" else "Terms") }
                        if (canManage) {
                            // Copies the year into the shared form fields. The make-current flag
                            // is left alone because its checkbox is hidden while editing.
                            OutlinedButton(onClick = {
                                editing.value = year; label.value = year.label; starts.value = year.starts_on; ends.value = year.ends_on
                            }) { Text(if (fa) "ویرایش" else "Edit") }
                        }
                    }
                    // Only years that are not already current can be made current or rolled over
                    // into; rolling over also needs rollover.manage.
                    if (canManage && !year.is_current) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            OutlinedButton(onClick = { viewModel.setCurrentAcademicYear(year.id) }) { Text(if (fa) "سال جاری شود" else "Make current") }
                            if (viewModel.hasPermission("rollover.manage")) {
                                OutlinedButton(onClick = { rolloverTo.value = year }) { Text(if (fa) "انتقال دانش‌آموزان" else "Roll over") }
                            }
                        }
                    }
                    if (termsOf.value == year.id) {
                        for (term in viewModel.academicTerms.value) Text("${term.sort_order}. ${term.name}: ${term.starts_on} – ${term.ends_on}")
                        if (canManage) TermForm(viewModel, strings, year.id)
                    }
                }
            }
        }
        if (canManage) {
            Text(if (editing.value == null) (if (fa) "سال تحصیلی جدید" else "New academic year") else (if (fa) "ویرایش سال" else "Edit year"), style = MaterialTheme.typography.titleMedium)
            Field(label, if (fa) "عنوان" else "Label")
            Field(starts, if (fa) "شروع (yyyy-mm-dd)" else "Starts on (yyyy-mm-dd)")
            Field(ends, if (fa) "پایان (yyyy-mm-dd)" else "Ends on (yyyy-mm-dd)")
            // Make current is offered only for a new year, and only the create path passes it to
            // saveAcademicYear.
            if (editing.value == null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(makeCurrent.value, { makeCurrent.value = it })
                    Text(if (fa) "سال جاری شود" else "Make it the current year")
                }
            }
            // yearError is written only through the edit action it is handed to, so a failed
            // create does not show here.
            if (yearError.value.isNotEmpty()) Text(yearError.value, color = MaterialTheme.colorScheme.error)
            // Enabled only when the label and both dates are non-blank. The date text is passed on
            // as typed, with no format check on this screen. A new year clears the form right
            // after the call, not after it succeeds.
            Button(onClick = {
                val year = editing.value
                val reset = { editing.value = null; label.value = ""; starts.value = ""; ends.value = ""; makeCurrent.value = false }
                if (year == null) { viewModel.saveAcademicYear(null, label.value, starts.value, ends.value, makeCurrent.value); reset() }
                // An edit saves through the merged ViewModelAction case 2, which reads the fields on IO: they clear once it is saved.
                else ViewModelAction(viewModel, strings, label, starts, ends, yearError, mutableStateOf(""), year) { reset(); viewModel.showMessage("ok"); viewModel.loadAcademicYears() }()
            }, enabled = label.value.isNotBlank() && starts.value.isNotBlank() && ends.value.isNotBlank()) {
                Text(if (fa) "ذخیره سال" else "Save year")
            }
        }
    }
    // Drawn outside the scrolling column. Confirming starts the rollover and closes the dialog at
    // once, without waiting for a result.
    rolloverTo.value?.let { year ->
        AlertDialog(
            onDismissRequest = { rolloverTo.value = null },
            title = { Text(if (fa) "انتقال به ${year.label}" else "Roll over to ${year.label}") },
            text = { Text(if (fa) "دانش‌آموزان یک پایه بالا می‌روند و پایه آخر فارغ‌التحصیل می‌شود." else "Students move up a grade and the last grade graduates.") },
            confirmButton = { Button(onClick = { viewModel.rolloverStudents(year.id); rolloverTo.value = null }) { Text(if (fa) "انتقال" else "Confirm rollover") } },
            dismissButton = { TextButton(onClick = { rolloverTo.value = null }) { Text(if (fa) "انصراف" else "Cancel") } },
        )
    }
}

/**
 * The add-term form shown under the expanded year. Its three fields are remembered at that place
 * in the composition, and only the name is required; the dates are sent even when blank.
 */
@Composable
private fun TermForm(viewModel: MainViewModel, strings: LocaleStrings, yearId: String) {
    val fa = strings.isPersian
    val name = remember { mutableStateOf("") }
    val starts = remember { mutableStateOf("") }
    val ends = remember { mutableStateOf("") }
    Field(name, if (fa) "نام نیم‌سال" else "Term name")
    Field(starts, if (fa) "شروع نیم‌سال" else "Term starts on")
    Field(ends, if (fa) "پایان نیم‌سال" else "Term ends on")
    Button(onClick = { viewModel.addAcademicTerm(yearId, name.value, starts.value, ends.value) }, enabled = name.value.isNotBlank()) {
        Text(if (fa) "افزودن نیم‌سال" else "Add term")
    }
}
